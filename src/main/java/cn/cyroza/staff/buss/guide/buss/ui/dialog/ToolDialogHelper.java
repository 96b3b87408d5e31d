/*
 * Drives a tool panel dialog. onCreateContextView builds the view with a four-column shortcut
 * grid, and setBuilder fills the tag text and the items from the builder's ToolItemResponse.
 * onPrepare plays an enter animation on show and an exit animation on hide, and the dialog is
 * dismissed only when the exit animation ends. The isAnimInFinish, isAnimOutFinish and isShowing
 * flags are shared between onPrepare and the animation listeners, so a show or hide requested
 * while its animation is still running is ignored rather than restarted.
 */
package cn.cyroza.staff.buss.guide.buss.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.guide.buss.ui.dialog.adapter.ToolDialogAdapter;
import cn.cyroza.staff.buss.guide.buss.ui.dialog.decoration.ToolDecoration;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolItemResponse;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolResponseItem;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.base.BaseDialog;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.helper.BaseDialogHelper;

import java.util.List;

@Keep
public class ToolDialogHelper extends BaseDialogHelper<ToolDialogBuilder> {
    //因为取消动画的时候，可能动画还没执行完成，需要标识一下，处理掉
    private boolean isAnimInFinish = true;
    /**
     * False only between the exit animation's start and end callbacks.
     */
    private boolean isAnimOutFinish = true;
    /**
     * Set when the enter animation starts and cleared when the exit animation ends, so a hide
     * before any show does nothing.
     */
    private boolean isShowing;
    private ToolDialogAdapter mToolAdapter;
    private Animation mAnimIn;
    private Animation mAnimOut;
    private View mToolLayout;
    private View mDeleteView;
    private TextView mTextFlg;
    private RecyclerView mToolRecyclerView;
    private ToolDecoration mDecoration;

    @Keep
    public ToolDialogHelper(Context context) {
        super(context);
    }

    @Override
    public View onCreateContextView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.gu_orderlist_tool_click_dialog, null);

        View detailLayout = view.findViewById(R.id.gu_orderlist_tool_layout);
        ViewGroup.LayoutParams layoutParams = detailLayout.getLayoutParams();
        // The panel is sized to 60% of the display height, so a 1920 px display gives 1152 px; the
        // context must be an Activity for this cast to succeed.
        layoutParams.height = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getHeight() * 0.6f);
        detailLayout.setLayoutParams(layoutParams);

        mToolLayout = view.findViewById(R.id.gu_orderlist_tool_layout);
        mDeleteView = view.findViewById(R.id.gu_orderlist_tool_delete);

        //标示
        mTextFlg = view.findViewById(R.id.gu_orderlist_tool_tag);

        //RecyclerView
        mToolRecyclerView = view.findViewById(R.id.gu_orderlist_tool_recycler);

        mToolAdapter = new ToolDialogAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        mToolRecyclerView.setLayoutManager(gridLayoutManager);
        mToolRecyclerView.setAdapter(mToolAdapter);

        // The spacing decoration is created and added only while mDecoration is still null.
        if (mDecoration == null) {
            mDecoration = new ToolDecoration(0, (int) context.getResources().getDimension(R.dimen.dp_24));
            mToolRecyclerView.addItemDecoration(mDecoration);
        }

        // 点击
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // An empty listener makes the panel consume its own clicks, so they do not reach the root
        // listener and dismiss the dialog.
        mToolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        return view;
    }

    @Override
    public void setBuilder(ToolDialogBuilder builder, Dialog dialog) {
        super.setBuilder(builder, dialog);
        ToolItemResponse toolItemResponse = builder.getToolItemResponse();
        if (toolItemResponse != null) {
            if (!TextUtils.isEmpty(toolItemResponse.displayName)) {
                mTextFlg.setVisibility(View.VISIBLE);
                mTextFlg.setText(toolItemResponse.displayName);
            } else {
                // INVISIBLE rather than GONE keeps the tag's space, so the layout does not shift
                // when the name is empty.
                mTextFlg.setVisibility(View.INVISIBLE);
            }

            List<ToolResponseItem> shortcutList = toolItemResponse.shortcutList;
            if(shortcutList != null && shortcutList.size() > 0) {
                // Each shortcut gets the parent's templetId copied onto it, which changes the
                // response objects themselves; null entries are skipped.
                for (int i = 0; i < shortcutList.size(); i++) {
                    ToolResponseItem toolResponseItem = shortcutList.get(i);
                    if (toolResponseItem != null) {
                        toolResponseItem.templetId = toolItemResponse.templetId;
                    }
                }
            }
            // The list is passed even when null or empty, and the grid scrolls back to the first
            // item each time the dialog is filled.
            mToolAdapter.setDataList(toolItemResponse.shortcutList);
            mToolRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public boolean onPrepare(Dialog dialog, BaseDialog.DialogPrepareType dialogPrepareType) {
        // On show, the builder data is reapplied every time before the animation checks, so the
        // content is refreshed even while the enter animation is still running.
        if (dialogPrepareType == BaseDialog.DialogPrepareType.DIALOG_PREPARE_TYPE_SHOW) {
            //初始化数据
            setBuilder(getBuilder(), getDialog());
            //如果如果标记，表示动画未结束，其他的不做任何处理
            if (!isAnimInFinish) {
                // An enter animation already in progress is left running, and true is returned
                // without starting another.
                return true;
            }

            //防止动画出错，需要把上一次的动画先取消。
            if (mAnimIn != null) {
                mAnimIn.cancel();
                isAnimInFinish = true;
                mAnimIn = null;
            }
            mAnimIn = AnimationUtils.loadAnimation(getContext(), R.anim.gu_orderlist_tool_in_anim);
            // setFillAfter keeps the panel in the enter animation's final state after it ends.
            mAnimIn.setFillAfter(true);
            mAnimIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimInFinish = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimInFinish = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mToolLayout.startAnimation(mAnimIn);

            isShowing = true;

        } else if (dialogPrepareType == BaseDialog.DialogPrepareType.DIALOG_PREPARE_TYPE_HIDE) {
            //未显示时不做处理
            if (!isShowing) {
                // A hide before any show returns false here instead of reaching the base class.
                return false;
            }

            //退出动画未结束时，其他的不做任何处理
            if (!isAnimOutFinish) {
                return true;
            }

            //防止动画出错，需要把上一次的动画先取消。
            if (mAnimOut != null) {
                mAnimOut.cancel();
                isAnimOutFinish = true;
                mAnimOut = null;
            }

            // Each hide loads a fresh exit animation. The dialog itself is dismissed only from
            // that animation's end callback, which is why true is returned below.
            mAnimOut = AnimationUtils.loadAnimation(getContext(), R.anim.gu_orderlist_tool_out_anim);
            mAnimOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // 如果第一次动画没有结束，取消第一次动画显示
                    if (mAnimIn != null) {
                        // Stops an enter animation that is still running when the exit begins, so
                        // the two do not act on the panel at once.
                        mAnimIn.cancel();
                        isAnimInFinish = true;
                        mAnimIn = null;
                    }
                    isAnimOutFinish = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mAnimOut.cancel();
                    mAnimOut = null;
                    // isShowing is cleared before dismiss, so if dismissing leads back to
                    // onPrepare with the hide type, the check above returns false instead of
                    // starting another exit animation.
                    isShowing = false;
                    isAnimOutFinish = true;
                    getDialog().dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // Keeps the panel in the exit animation's final state until the dialog is dismissed.
            mAnimOut.setFillAfter(true);
            mToolLayout.startAnimation(mAnimOut);
            return true;
        }
        // Any other prepare type is left to the base class.
        return super.onPrepare(dialog, dialogPrepareType);
    }
}
