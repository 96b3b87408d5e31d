/*
 * Shows a list pinned to the bottom of the screen, with a title, close and confirm buttons and an
 * optional divider line. The constructor picks the layout manager, and the setters store the
 * title, adapter and listener. onCreate applies them when the dialog is first shown, so they
 * should be set before show(). Either button dismisses the dialog, and dismissal reports the
 * adapter's selected items to the confirm listener.
 */
package cn.cyroza.staff.buss.coupon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.R;

import java.util.List;

public class BottomDialog extends Dialog implements View.OnClickListener
{

    private RecyclerView.LayoutManager layoutManager;

    private CharSequence title;

    private AbstractDialogItemAdapter adapter;

    private OnDialogConfirmClick confirmListener;

    private boolean cutlineVisible;

    public enum LayoutStyle {
        LINEAR_HORIZONTAL,
        LINEAR_VERTICAL,
        GRID_3
    }

    public BottomDialog(Context context, LayoutStyle layoutStyle)
    {
        this(context, R.style.bu_bottom_dialog, layoutStyle);
    }

    public BottomDialog(Context context, int themeResId, LayoutStyle layoutStyle)
    {
        super(context, themeResId);

        // Any style other than LINEAR_HORIZONTAL and GRID_3, null included, falls through to the
        // vertical list.
        if (layoutStyle == LayoutStyle.LINEAR_HORIZONTAL)
        {
            layoutManager = new LinearLayoutManager(context);
            ((LinearLayoutManager)layoutManager).setOrientation(RecyclerView.HORIZONTAL);
        }
        else if (layoutStyle == LayoutStyle.GRID_3)
        {
            layoutManager = new GridLayoutManager(context, 3);
        }
        else
        {
            layoutManager = new LinearLayoutManager(context);
            ((LinearLayoutManager)layoutManager).setOrientation(RecyclerView.VERTICAL);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bu_creord_bottom_dialog_layout);
        initViews();
    }

    private void initViews()
    {
        Window window = getWindow();
        if (window != null)
        {
            // Full width and content height, held to the bottom edge, so the dialog sits like a
            // bottom sheet.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        TextView tvTitle = findViewById(R.id.bottom_dialog_title_tv);
        RecyclerView recyclerView = findViewById(R.id.bottom_dialog_rv);
        recyclerView.setLayoutManager(layoutManager);

        findViewById(R.id.bottom_dialog_close_btn).setOnClickListener(this);
        findViewById(R.id.bottom_dialog_confirm_btn).setOnClickListener(this);

        if (!TextUtils.isEmpty(title))
        {
            tvTitle.setText(title);
        }

        findViewById(R.id.view_cutline).setVisibility(isCutlineVisible()?View.VISIBLE:View.GONE);

        // Without an adapter the list stays empty; the notify call makes the list bind the current
        // items.
        if (adapter != null)
        {
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTitle(CharSequence title)
    {
        this.title = title;
    }

    @Override
    public void onClick(View v)
    {
        // Both buttons take the same path; confirming and closing are not told apart, since
        // dismiss reports the selection either way.
        if (v.getId() == R.id.bottom_dialog_close_btn
                || v.getId() == R.id.bottom_dialog_confirm_btn)
        {
            dismissIfShowing();
        }
    }

    @Override
    public void dismiss()
    {
        // With an adapter set, the listener runs on any dismiss, not only after a button press.
        super.dismiss();
        if (confirmListener != null && adapter != null)
        {
            confirmListener.onConfirmClick(adapter.getSelected());
        }
    }

    /**
     * Skips dialogs not on screen, since dismiss would otherwise still fire the listener a second
     * time.
     */
    private void dismissIfShowing()
    {
        if (isShowing())
        {
            dismiss();
        }
    }

    /** The list the dialog shows; its rows dismiss the dialog through it. */
    public void setAdapter(AbstractDialogItemAdapter adapter)
    {
        this.adapter = adapter;
        // Back-link that lets the adapter's rows dismiss the dialog; passing null throws here.
        adapter.bottomDialog = this;
    }

    public void setOnDialogConfirmClick(OnDialogConfirmClick confirmListener)
    {
        this.confirmListener = confirmListener;
    }

    public boolean isCutlineVisible()
    {
        return cutlineVisible;
    }

    public interface OnDialogConfirmClick
    {
        /**
         * Receives the adapter's own selected list rather than a copy, so changes made to it show
         * in the adapter.
         */
        void onConfirmClick(List selected);
    }

}
