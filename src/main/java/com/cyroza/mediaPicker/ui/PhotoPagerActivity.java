package com.cyroza.mediaPicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.base.PickerBaseActivity;
import com.cyroza.mediaPicker.entity.Photo;
import com.cyroza.mediaPicker.imageload.PhotoPickerImageLoader;
import com.cyroza.mediaPicker.utils.PickerHelper;
import com.cyroza.mediaPicker.widgets.Titlebar;
import com.cyroza.photopicker.R;

import java.util.List;

/**
 * Full-screen preview of the pager list PickerHelper was given (the tapped directory, or the picked
 * photos). The box toggles the shown photo; done ends the whole pick; back returns to the grid with
 * the "is_vedio" and "isorigin" choices.
 */
public class PhotoPagerActivity extends PickerBaseActivity {

    private PickerBuilder pickerBuilder;
    private List<Photo> photos;
    private ViewPager viewPager;
    private CheckBox cbSelect;
    private CheckBox cbOriginal;
    private Titlebar titleBar;
    private boolean isVedio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_photo_pager);
        pickerBuilder = getIntent().getParcelableExtra(PickerHelper.PICKER_BUILDER);
        isVedio = getIntent().getBooleanExtra(PickerHelper.ISVEDIO_BUILDER, false);
        photos = PickerHelper.getPickerHelper().getmPagerSelectedList();
        PickerHelper.getPickerHelper().addActivity(this);

        titleBar = (Titlebar) findViewById(R.id.t_titlebar);
        titleBar.init(this);
        viewPager = (ViewPager) findViewById(R.id.vp_photos);
        cbSelect = (CheckBox) findViewById(R.id.cb_select);
        cbOriginal = (CheckBox) findViewById(R.id.cb_original);
        cbOriginal.setVisibility(pickerBuilder.isShowOrigin() ? View.VISIBLE : View.GONE);
        cbOriginal.setChecked(getIntent().getBooleanExtra(PickerHelper.ISORRGIN, false));
        cbSelect.setVisibility(isVedio || pickerBuilder.getMaxCount() == 1 ? View.GONE : View.VISIBLE);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                PhotoPickerImageLoader.getInstance().loadImage(photos.get(position).getPath(), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        int current = Math.max(0, Math.min(PickerHelper.getPickerHelper().getmCurrentPos(), photos.size() - 1));
        viewPager.setCurrentItem(current);
        showPage(current);

        cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                PickerHelper.getPickerHelper().checkedOnClick(photos.get(position), position, pickerBuilder.getMaxCount());
                showPage(position);
            }
        });
        titleBar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    private void showPage(int position) {
        if (photos.isEmpty()) {
            return;
        }
        titleBar.getTvTitle().setText((position + 1) + "/" + photos.size());
        cbSelect.setChecked(photos.get(position).isSelected());
        int count = PickerHelper.getPickerHelper().getSelectedListPhotosSize();
        titleBar.getTvRight().setText(count > 0 && pickerBuilder.getMaxCount() > 1
                ? getString(R.string.picker_done_with_count, count, pickerBuilder.getMaxCount())
                : getString(R.string.picker_done));
    }

    /** Ends the pick: a video is reported alone; otherwise the picked photos (or the shown one). */
    private void done() {
        PickerHelper helper = PickerHelper.getPickerHelper();
        helper.setmIsBack(false);
        Photo shown = photos.isEmpty() ? null : photos.get(viewPager.getCurrentItem());
        if (isVedio && shown != null) {
            helper.pickVedio(shown.getPath(), shown.getVedioDuration());
            return;
        }
        if (helper.getSelectedListPhotosSize() == 0 && shown != null) {
            helper.getSelectedListPhotos().add(shown);
        }
        helper.setmIsOrigin(cbOriginal.isChecked());
        helper.finishPick(this, false);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(PickerHelper.ISVEDIO_BUILDER, isVedio);
        data.putExtra(PickerHelper.ISORRGIN, cbOriginal.isChecked());
        setResult(RESULT_OK, data);
        finish();
    }
}
