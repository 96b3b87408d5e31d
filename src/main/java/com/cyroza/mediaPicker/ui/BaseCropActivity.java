/*
 * Hosts an image crop screen. Options from the launching Intent configure a gesture crop view and
 * its overlay, and then the input image is loaded into that view. When loading completes the crop
 * view fades in; if loading fails, an error result is set and the activity finishes. The right
 * title button crops and saves the image, with a loading dialog shown until a callback hides it.
 * The saved path is returned either as an activity result or through the shared photo-pick
 * listener, and the activity registers itself with the PickerHelper singleton, whose finishPick
 * ends a successful pick.
 */
package com.cyroza.mediaPicker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.cyroza.mediaPicker.base.PickerBaseActivity;
import com.cyroza.mediaPicker.crop.callback.BitmapCropCallback;
import com.cyroza.mediaPicker.crop.view.GestureCropImageView;
import com.cyroza.mediaPicker.crop.view.OverlayView;
import com.cyroza.mediaPicker.crop.view.TransformImageView;
import com.cyroza.mediaPicker.crop.view.UCropView;
import com.cyroza.mediaPicker.utils.BitmapUtils;
import com.cyroza.mediaPicker.utils.OnPhotoPickListenerHelper;
import com.cyroza.mediaPicker.utils.PickerHelper;
import com.cyroza.mediaPicker.widgets.Titlebar;
import com.cyroza.photopicker.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseCropActivity extends PickerBaseActivity implements View.OnClickListener {
    private static final String TAG = "BaseCropActivity";

    private UCropView mUCropView;
    private Titlebar mTitleBar;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;

    /**
     * These output options are read from the launching Intent in setImageData; mCompressFormat and
     * mQuality are passed to cropAndSaveImage.
     */
    private Bitmap.CompressFormat mCompressFormat;
    private int mQuality;
    private String mFileName;
    private Bitmap.Config mBitmapConfig;
    /**
     * Assigned only when the MaxSizeSet extra is true; otherwise they keep their default of 0.
     */
    private int mMaxSizeX;
    private int mMaxSizeY;
    private String mOutputPath;
    /**
     * Chooses how setSuccessResult delivers the crop: as an activity result or through the shared
     * photo-pick listener.
     */
    private boolean mIsFromCamera;

    /**
     * Holds the PickerHelper singleton, fetched after this activity has been registered with it.
     */
    public PickerHelper pickerHelper;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        // initViews must run first because it finds the crop views and, through initCropView,
        // hands the image Uri to the view; initEvents then attaches the load listener to that same
        // view.
        initViews();
        initEvents();
        PickerHelper.getPickerHelper().addActivity(this);
        pickerHelper = PickerHelper.getPickerHelper();
    }

    protected void initViews() {
        mUCropView = (UCropView) findViewById(R.id.gome_uc_iv);
        mTitleBar = (Titlebar) findViewById(R.id.t_titlebar);

        mTitleBar.setLeftOnclickListener(this);
        mTitleBar.setRightOnclickListener(this);

        // The gesture view and the overlay come from the UCropView, so both exist before
        // initCropView configures them.
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();

        initCropView();
    }

    private void initCropView () {
        mGestureCropImageView.setScaleEnabled(true);
        mGestureCropImageView.setRotateEnabled(false);

        // processOptions, called from setImageData below, sets these four overlay properties again
        // from Intent extras or resource defaults, so these values last only until then.
        mOverlayView.setDimmedColor(Color.parseColor("#AA000000"));
        mOverlayView.setCircleDimmedLayer(false);
        mOverlayView.setShowCropFrame(true);
        mOverlayView.setShowCropGrid(true);

        setImageData(getIntent());
    }

    private void setImageData(Intent intent) {

        // The view options are applied before setImageUri below receives the image.
        processOptions(intent);

        mBitmapConfig = (Bitmap.Config) intent.getSerializableExtra("BitmapConfig");
        mCompressFormat = (Bitmap.CompressFormat) intent.getSerializableExtra("CompressFormat");
        mFileName = intent.getStringExtra("FileName");

        // Compression quality passed to cropAndSaveImage; 80 when the extra is absent.
        mQuality = intent.getIntExtra("BitmapQuality", 80);

        mIsFromCamera = intent.getBooleanExtra("from", false);

        final Uri inputUri = intent.getParcelableExtra("com.cyroza.photopicker.InputUri");
        mOutputPath = intent.getStringExtra("com.cyroza.photopicker.OutputUri");

        // Both Uris must be present, or an error result is stored and the activity finishes. The
        // output path is only checked here, and the view writes to a new timestamped file instead.
        if (inputUri != null && mOutputPath != null) {
            try {
                // The name has minute precision in the pattern yyyy_MM_dd_HH_mm followed by
                // _crop.jpg, so two crops in the same minute share one file name. An existing file
                // with that name is deleted and recreated empty.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm", Locale.CHINA);
                String ts = sdf.format(new Date(System.currentTimeMillis()));
                String cropFileName = ts + "_crop.jpg";

                File cropImageFile = BitmapUtils.getOutputDirectory(this);
                File cropFile = new File(cropImageFile, cropFileName);
                if (cropFile.exists()) {
                    cropFile.delete();
                    cropFile.createNewFile();
                }
                // The view gets the input Uri and the file Uri of the crop target. Any exception
                // in the steps above, including one from file creation, stores an error result and
                // finishes.
                mGestureCropImageView.setImageUri(inputUri, Uri.fromFile(cropFile));
            } catch (Exception e) {
                setResultException(e);
                finish();
            }
        } else {
            setResultException(new NullPointerException("Both input and output Uri must be specified"));
            finish();
        }

        // Card mode flag for the overlay; false by default.
        mOverlayView.setCard(intent.getBooleanExtra("com.cyroza.photopicker.IsCard", false));

        // A ratio applies only when AspectRatioSet is true. For example, X 16 and Y 9 give 16 / 9
        // ≈ 1.78, while a zero or negative part passes 0 to the view.
        if (intent.getBooleanExtra("AspectRatioSet", false)) {
            float mRatioX = intent.getFloatExtra("com.cyroza.photopicker.AspectRatioX", 0);
            float mRatioY = intent.getFloatExtra("com.cyroza.photopicker.AspectRatioY", 0);
            if (mRatioX > 0 && mRatioY > 0) {
                mGestureCropImageView.setTargetAspectRatio(mRatioX / mRatioY);
            } else {
                mGestureCropImageView.setTargetAspectRatio(0);
            }
        }

        // Both limits must be positive to be applied; if either is 0 or negative, neither is set
        // and a warning is logged.
        if (intent.getBooleanExtra("MaxSizeSet", false)) {
            mMaxSizeX = intent.getIntExtra("com.cyroza.photopicker.MaxSizeX", 0);
            mMaxSizeY = intent.getIntExtra("com.cyroza.photopicker.MaxSizeY", 0);

            if (mMaxSizeX > 0 && mMaxSizeY > 0) {
                mGestureCropImageView.setMaxResultImageSizeX(mMaxSizeX);
                mGestureCropImageView.setMaxResultImageSizeY(mMaxSizeY);
            } else {
                Log.w(TAG, "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }

        }
    }

    private void processOptions(Intent intent) {

        // Defaults when the extras are absent: max bitmap size 0, scale multiplier 10, wrap
        // animation duration 500, and a 2 by 2 grid further below.
        mGestureCropImageView.setMaxBitmapSize(intent.getIntExtra("com.cyroza.photopicker.MaxBitmapSize", 0));

        mGestureCropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.cyroza.photopicker.MaxScaleMultiplier", 10.0f));
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.cyroza.photopicker.ImageToCropBoundsAnimDuration", 500));


        mOverlayView.setFreestyleCropEnabled(intent.getBooleanExtra("com.cyroza.photopicker.FreeStyleCrop", false));
        // Colors and stroke widths fall back to resource values when their extras are missing.
        mOverlayView.setDimmedColor(intent.getIntExtra("com.cyroza.photopicker.DimmedLayerColor", getResources().getColor(R.color.ucrop_color_default_dimmed)));
        mOverlayView.setCircleDimmedLayer(intent.getBooleanExtra("com.cyroza.photopicker.CircleDimmedLayer", false));
        mOverlayView.setShowCropFrame(intent.getBooleanExtra("com.cyroza.photopicker.ShowCropFrame", true));
        mOverlayView.setCropFrameColor(intent.getIntExtra("com.cyroza.photopicker.CropFrameColor", getResources().getColor(R.color.ucrop_color_default_crop_frame)));
        mOverlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.cyroza.photopicker.CropFrameStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));
        mOverlayView.setShowCropGrid(intent.getBooleanExtra("com.cyroza.photopicker.ShowCropGrid", true));
        mOverlayView.setCropGridRowCount(intent.getIntExtra("com.cyroza.photopicker.CropGridRowCount", 2));
        mOverlayView.setCropGridColumnCount(intent.getIntExtra("com.cyroza.photopicker.CropGridColumnCount", 2));
        mOverlayView.setCropGridColor(intent.getIntExtra("com.cyroza.photopicker.CropGridColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        mOverlayView.setCropGridStrokeWidth(intent.getIntExtra("com.cyroza.photopicker.CropGridStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));

    }

    protected void initEvents() {
        mGestureCropImageView.setTransformImageListener(mImageListener);
    }

    /**
     * Only load completion and load failure are handled; rotate and scale updates do nothing.
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }

        @Override
        public void onLoadComplete() {
            // The crop view is made visible and the image is fitted to the crop bounds as the fade
            // starts, so the image fades in already wrapped to the frame.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.crop_fade_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mUCropView.setVisibility(View.VISIBLE);
                    mGestureCropImageView.setImageToWrapCropBounds();
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mUCropView.startAnimation(animation);
        }

        @Override
        public void onLoadFailure(Exception e) {
            // A failed load ends the activity with the error result from setResultException.
            setResultException(e);
            finish();
        }
    };

    /**
     * showLoadingDialog runs before the view's cropAndSaveImage is called. Every callback path hides it and
     * re-enables the right title button that onClick disabled.
     */
    private void cropAndSaveImage() {
        showLoadingDialog();
        try {
            // The crop uses the format and quality read from the Intent; on success only the path
            // of the result Uri is passed on.
            mGestureCropImageView.cropAndSaveImage(mCompressFormat, mQuality, new BitmapCropCallback() {
                @Override
                public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                    hideLoadingDialog(); mTitleBar.getTvRight().setEnabled(true);
                    setSuccessResult(resultUri.getPath());
                }

                @Override
                public void onCropFailure(Throwable t) {
                    // A failure logs the stack trace and shows a toast but keeps the activity
                    // open, so the user can try again.
                    t.printStackTrace();
                    failToast();
                    hideLoadingDialog(); mTitleBar.getTvRight().setEnabled(true);
                }
            });
        } catch (Exception e) {
            failToast();
            hideLoadingDialog(); mTitleBar.getTvRight().setEnabled(true);
        }
    }

    private void setResultException(Throwable throwable) {
        // Result code 96 carries the throwable under the extra "com.cyroza.photopicker.Error".
        setResult(96, new Intent()
                .putExtra("com.cyroza.photopicker.Error", throwable));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_right == id) {
            // Disabling the clicked button blocks a second crop request until a result path
            // enables it again.
            v.setEnabled(false);
            cropAndSaveImage();
        } else if (R.id.tv_left == id) {
            // The left button closes the activity without setting a result here.
            finish();
        }
    }

    private void setSuccessResult(String cropPath) {
        // In the camera flow the path goes back as crop_path with result code 4. Otherwise the
        // registered listener receives it once and is then cleared, and nothing is delivered if no
        // listener is set.
        if (mIsFromCamera) {
            Intent intent = new Intent();
            intent.putExtra("crop_path", cropPath);
            setResult(4, intent);
        } else {
            if (OnPhotoPickListenerHelper.getInstance().getPhotoPickListener() != null) {
                OnPhotoPickListenerHelper.getInstance().getPhotoPickListener().onPhotoCrop(cropPath);
                OnPhotoPickListenerHelper.getInstance().setPhotoPickListener(null);
            }
        }
        // Both paths end with finishPick on the shared PickerHelper; this method does not call
        // finish itself.
        PickerHelper.getPickerHelper().finishPick();
    }

    @Override
    public void onBackPressed() {
        // Back finishes directly, like the left title button, without the superclass's back
        // handling.
        finish();
    }

    private void failToast () {
        // Long toast shown on each crop failure path.
        Toast.makeText(this, "裁剪失败，请重试！", Toast.LENGTH_LONG).show();
    }
}
