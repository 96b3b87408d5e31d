/*
 * Keeps the screen's expression list and switches it between a browsing mode and a selection mode.
 * initData loads stored expressions from CustomExpressionService, sorts them by update time and
 * appends a plus placeholder; the placeholder is present in SHOW state, removed on entering MANAGE
 * and added again on leaving it. Item clicks either open the image picker (placeholder) or toggle
 * selection (MANAGE), and the checked entities are mirrored in a second list that deleteExpression
 * and moveToFront hand to the service. Each service result changes the shared list and ends with
 * refreshData so the view redraws from it.
 */
package com.cyroza.im.chat.customexpression.mvp;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.im.base.view.dialog.bottompopupdialog.BottomBtnPopupWindow;
import com.cyroza.im.base.view.dialog.bottompopupdialog.listener.BtnClickListener;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.customexpression.model.CustomExpressionResultBean;
import com.cyroza.im.chat.customexpression.model.GetCustomExpressionResultEntity;
import com.cyroza.im.chat.customexpression.service.CustomExpressionService;
import com.cyroza.im.chat.customexpression.utils.CustomExpressionUtils;
import com.cyroza.im.common.rxjava.CommonSubscriber;
import com.cyroza.im.utils.NetUtils;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.PickerManager;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageCustomExpressionPresenter implements ManageCustomExpressionContract.Presenter {
    /**
     * Starts in SHOW, matching the placeholder that initData appends.
     */
    private ManageCustomExpressionContract.Presenter.ManageState state = ManageCustomExpressionContract.Presenter.ManageState.SHOW;
    // 该集合中包含加号的占位
    private List<CustomExpressionEntity> expressions;
    /**
     * Entities currently checked in MANAGE mode; getCheckedExpressions hands out this same list
     * object, so a pending delete captures it by reference.
     */
    private List<CustomExpressionEntity> checkedExpressions = new ArrayList<>();
    private ManageCustomExpressionContract.View view;

    /**
     * Registers itself on the view, so the view is wired to this presenter before initData is
     * called.
     */
    public ManageCustomExpressionPresenter(ManageCustomExpressionContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void initData() {
        // A fresh list on each call; expressions stays null until this runs, and the title button,
        // delete and move paths read it, so initData must come first.
        expressions = new ArrayList<>();
        List<CustomExpressionEntity> allExpression = CustomExpressionService.INSTANCE.getAllExpression();
        // A null or empty result from the service still yields a list holding only the
        // placeholder.
        if (allExpression != null && !allExpression.isEmpty()) {
            expressions.addAll(allExpression);
        }
        // Sorted before the placeholder is appended so the plus item ends up last.
        CustomExpressionUtils.sortByUpdateTime(expressions);

        // 添加一个+占位
        expressions.add(new CustomExpressionEntity(true));

        view.refreshData(state, expressions);
    }

    @Override
    public void onTitleRightBtnClicked() {
        switch (state) {
            case SHOW: {
                state = ManageCustomExpressionContract.Presenter.ManageState.MANAGE;
                // 删除占位的+，这个+需要在初始化的时候添加过
                expressions.remove(expressions.size() - 1);
                // 设置可以去点击选大
                for (CustomExpressionEntity expression : expressions) {
                    // Marks each real entity as selectable; the placeholder has already been
                    // removed, so it is not included.
                    expression.setManageState(true);
                }
                view.refreshData(state, expressions);
                break;
            }
            case MANAGE: {
                // Leaving MANAGE drops all selections, so a later delete or move starts from an
                // empty set.
                state = ManageCustomExpressionContract.Presenter.ManageState.SHOW;
                // 取消选中状态
                for (CustomExpressionEntity expression : expressions) {
                    expression.setChecked(false);
                }
                checkedExpressions.clear();

                // 添加+号占位
                expressions.add(new CustomExpressionEntity(true));
                view.refreshData(state, expressions);
                break;
            }
        }
    }

    /**
     * Resets both the per-entity flag and the mirror list so the two stay in step.
     */
    private void clearChecked() {
        // 去掉check状态
        for (CustomExpressionEntity expression : expressions) {
            expression.setChecked(false);
        }
        checkedExpressions.clear();
    }

    @Override
    public void deleteExpression() {
        // Network is checked before the confirmation popup, so an offline user gets a toast
        // instead of a dialog.
        if (!NetUtils.isNetworkAvailable(view.getContext())) {
            view.shortToast(R.string.im_net_error_please_try_later);
            return;
        }

        // Same list object as checkedExpressions, captured by the popup callback below.
        final List<CustomExpressionEntity> checkedList = getCheckedExpressions();
        if (checkedList == null || checkedList.isEmpty()) {
            view.shortToast("请先选择再删除");
            return;
        }

        // The first popup entry has no listener; only the second entry starts the delete.
        new BottomBtnPopupWindow.Builder().addGroupItem("删除的表情无法恢复", R.color.im_tv_color_999, null)
                .addGroupItem("删除", R.color.im_delete_custom_expression_color, new BtnClickListener() {
                    @Override
                    public void onItemClick() {
                        CustomExpressionService.INSTANCE.deleteCustomExpression(checkedList, new CommonSubscriber<Boolean>() {
                            @Override
                            public void onError(Throwable e) {
                                view.showConfirmDialog(view.getContext().getString(R.string.im_delete_expression_failed));
                            }

                            @Override
                            public void onNext(Boolean isSuccess) {
                                if (isSuccess) {
                                    // removeAll must run before clearChecked: checkedList is the
                                    // same object clearChecked empties, so the other order would
                                    // remove nothing and leave the deleted entities on screen.
                                    expressions.removeAll(checkedList);
                                    clearChecked();
                                    view.refreshData(state, expressions);
                                } else {
                                    view.showConfirmDialog(view.getContext().getString(R.string.im_delete_expression_failed));
                                }
                            }
                        });

                    }
                }).build(view.getActivity())
                .show();
    }

    @Override
    public void moveToFront() {
        if (!NetUtils.isNetworkAvailable(view.getContext())) {
            view.shortToast(R.string.im_net_error_please_try_later);
            return;
        }

        final List<CustomExpressionEntity> checkedList = getCheckedExpressions();
        if (checkedList == null || checkedList.isEmpty()) {
            view.shortToast("请先选择再移动");
            return;
        }

        // The service answers with the moved entities carrying their new update times.
        CustomExpressionService.INSTANCE.moveCustomExpressionToTheFront(checkedList, new CommonSubscriber<GetCustomExpressionResultEntity>() {
            @Override
            public void onError(Throwable e) {
                view.shortToast(view.getContext().getString(R.string.im_move_expression_to_front_failed));
            }

            @Override
            public void onNext(GetCustomExpressionResultEntity entity) {
                if (entity == null) {
                    view.shortToast(view.getContext().getString(R.string.im_move_expression_to_front_failed));
                    return;
                }

                // syncUpdateTimes finds the moved entries through their checked flags, so it must
                // run before clearChecked resets them.
                syncUpdateTimes(entity.getExpressionEntityList());
                clearChecked();
                view.refreshData(state, expressions);
            }
        });


    }


    @Override
    public void onItemClicked(int position) {
        // Covers clicks that arrive before initData has filled the list.
        if (expressions == null || expressions.isEmpty()) {
            return;
        }

        // Valid indexes are 0 to size-1; in SHOW the last one is the placeholder.
        if (position < 0 || position > expressions.size() - 1) {
            Log.e(getClass().getSimpleName(), "position out list size");
            return;
        }

        CustomExpressionEntity entity = expressions.get(position);
        if (entity == null) {
            return;
        }

        if (entity.isPlus()) { // 如果是添加表情，打开图片选择器
            openPicker();
        } else {
            switch (state) {
                case MANAGE :
                    // The current flag decides add or remove, and contains keeps a repeat add from
                    // storing the same entity twice. Example: clicking an unchecked entity adds it
                    // to checkedExpressions, then its flag flips to true; a second click removes
                    // it and flips it back.
                    if (entity.isChecked()) {
                        checkedExpressions.remove(entity);
                    } else {
                        if (!checkedExpressions.contains(entity)) {
                            checkedExpressions.add(entity);
                        }
                    }
                    entity.setChecked(!entity.isChecked());
                    view.refreshData(state, expressions);
                    break;

                // Clicks on real expressions do nothing in SHOW.
                case SHOW:
                    break;
            }
        }

    }

    /**
     * Returns the live field rather than a copy, which the delete callback relies on.
     */
    protected List<CustomExpressionEntity> getCheckedExpressions() {
        return checkedExpressions;
    }

    /**
     * 打开选择图片的选择器
     */
    private void openPicker() {
        // Without mounted external storage the picker is not opened.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            view.longToast(R.string.im_get_your_storage_permission);
            return;
        }

        // Reached only from the placeholder, which exists only in SHOW, so 201 entries means 200
        // stored expressions plus the plus item.
        if (expressions.size() >= 201) {
            view.showConfirmDialog(view.getContext().getResources().getString(R.string.im_select_custom_to_max));
            return;
        }
        // 设置选择器并跳转
        PickerBuilder pickerBuilder = new PickerBuilder.Builder()
                .setRightTxt("确定")
                .setShowCamera(true)
                .setGifEnable(true)
                .setMaxCount(1)
                .setSupportNumber(true)
                .setShowOriginPic(false)
                .builder();
        // The picker allows one image (GIFs included) or a camera shot; both routes end in
        // addExpressions, while the crop and video callbacks do nothing.
        PickerManager.getInstance().startPicker(view.getContext(), pickerBuilder, new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isOrigin, List<String> photos, boolean isGif) {
                // 添加到自定义表情
                addExpressions(photos);
            }

            @Override
            public void onPhotoCrop(String path) {
            }

            @Override
            public void onPhotoVedio(String videoPath, long videoTime) {
            }

            @Override
            public void onPhotoCamer(String photo) {
                // The camera returns a single path, wrapped so addExpressions gets its list form.
                List<String> photos = new ArrayList<>();
                photos.add(photo);
                addExpressions(photos);
            }
        });
    }

    private void addExpressions(List<String> imgPaths) {
        // Checked once for the whole batch, before any path is read.
        if (!NetUtils.isNetworkAvailable(view.getContext())) {
            view.shortToast(R.string.im_net_error_please_try_later);
            return;
        }

        if(imgPaths == null) {
            return;
        }

        // Each path is uploaded separately; the loop stops at the first empty path, but uploads
        // already started for earlier paths still complete.
        for (int i = 0; i < imgPaths.size(); i++) {
            if (TextUtils.isEmpty(imgPaths.get(i))) {
                // 图片不存在
				view.longToast(view.getActivity().getResources().getString(R.string.im_add_expression_failed_file_not_exist));
                return;
            }

            CustomExpressionService.INSTANCE.addToCustomExpression(imgPaths.get(i), new CommonSubscriber<CustomExpressionResultBean>() {
                @Override
                public void onError(Throwable e) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        e.getMessage();
                    }

                    view.longToast(R.string.im_add_expression_failed);
                }

                @Override
                public void onNext(CustomExpressionResultBean data) {
                    if(data == null) {
                        return;
                    }

                    final String notice;
                    // Result codes: 0 is success; -8, -7 and -3 map to fixed notices (bad format,
                    // duplicate, limit reached); 10 shows the server's own message; any other code
                    // gets the generic retry text.
                    switch (data.getCode()) {
                        case 0: {
                            final CustomExpressionEntity entity = data.getData();
                            // List changes and view calls are posted through runOnUiThread so they
                            // run on the main thread whatever thread delivers onNext.
                            view.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (entity != null) {
                                        // A new expression goes to index 0, the front of the list,
                                        // so the placeholder stays last.
                                        expressions.add(0, entity);
                                        view.refreshData(state, expressions);
                                        view.shortToast("已添加");
                                    } else {
                                        view.showConfirmDialog("添加失败，请稍后重试");
                                    }
                                }
                            });
                            // Returns here so the failure dialog below is not shown after a
                            // success.
                            return;
                        }

                        case -8: {
                            notice = "表情格式异常，请选择其他表情";
                            break;
                        }
                        case -7: {
                            notice = "本地已有相同表情";
                            break;
                        }
                        case -3: {
                            notice = "你添加的表情数量已经达到上限，请删除部分表情再试";
                            break;
                        }
                        case 10: {
                            notice = data.getMessage();
                            break;
                        }

                        default:
                            notice = "添加失败，请稍后重试";
                            break;

                    }

                    view.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.showConfirmDialog(notice);
                        }
                    });
                }
            });
        }
    }

    /**
     * 同步更新修改的时间，并重新排序
     *
     * @param expressionList 保存更新时间的表情包
     */
    private void syncUpdateTimes(List<CustomExpressionEntity> expressionList) {
        // Indexes the returned entities by md5; null entries are skipped, and a repeated md5 keeps
        // the last one.
        Map<String, CustomExpressionEntity> entityMap = new HashMap<>();
        for (CustomExpressionEntity entity : expressionList) {
            if (entity != null) {
                entityMap.put(entity.getMd5(), entity);
            }
        }

        // 同步更新时间
        for (CustomExpressionEntity entity : expressions) {
            // Only checked entities are updated, and one whose md5 is absent from the result keeps
            // its old time; the list is then sorted again so the moved entries take their new
            // positions.
            if (entity.isChecked()) {
                CustomExpressionEntity saveEntity = entityMap.get(entity.getMd5());
                if (saveEntity != null) {
                    entity.setUpdateTime(saveEntity.getUpdateTime());
                }
            }
        }

        // 按更新时间重新排序
        CustomExpressionUtils.sortByUpdateTime(expressions);
    }
}
