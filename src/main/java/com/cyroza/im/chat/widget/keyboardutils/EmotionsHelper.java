/*
 * Builds the page sets of an emoticon keyboard and the views and touch handling for each page. The
 * public create methods fill a PageSetAdapter in a fixed order: a 3×8 system emoji set first, then
 * 2×4 sets for each downloaded face pack, and the custom expression set inserted at adapter index
 * 1 just after the system set. Each set carries a PageViewInstantiateListener that lazily builds
 * an EmoticonPageView and caches it on the page entity. Custom expression pages add long-press
 * previews in a popup, tracked through two static fields shared by every custom page.
 * refreshCustomExpressions relies on that index-1 layout.
 */
package com.cyroza.im.chat.widget.keyboardutils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.cyroza.meixin.utils.DensityUtils;

import com.cyroza.im.chat.chat.utils.ChatLoadImageUtils;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.customexpression.service.CustomExpressionService;
import com.cyroza.im.chat.customexpression.utils.CustomExpressionUtils;
import com.cyroza.im.chat.customexpression.view.CustomExpressionPopupWindow;
import com.cyroza.im.chat.face.bean.Face;
import com.cyroza.im.chat.face.bean.FaceGroup;
import com.cyroza.im.chat.face.utils.FaceManager;
import com.cyroza.im.common.utils.format.GsonUtils;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;

import io.realm.Realm;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.interfaces.PageViewInstantiateListener;
import sj.keyboard.utils.imageloader.ImageBase;
import sj.keyboard.utils.imageloader.ImageLoader;
import sj.keyboard.widget.EmoticonPageView;
import sj.keyboard.widget.EmoticonsFuncView;

public class EmotionsHelper {
    /**
     * True from a long press on a custom expression until the finger lifts or the gesture is
     * cancelled; while set, move events slide the preview to the cell under the finger.
     */
    private static boolean longPressActive;
    /**
     * Grid position of the cell whose preview is showing, so move events only re-show the popup
     * when the finger enters a different cell.
     */
    private static int selectedPosition;

    /**
     * Builds an adapter holding only the system emoji set, whose taps go to the given listener.
     */
    public static PageSetAdapter createAdapter(EmoticonClickListener emoticonClickListener) {
        PageSetAdapter pageSetAdapter = new PageSetAdapter();

        addSystemEmotionPage(pageSetAdapter, emoticonClickListener);
        return pageSetAdapter;
    }

    /**
     * Builds the system set followed by one set per downloaded face pack; the context and
     * view-pager arguments are not read here.
     */
    public static PageSetAdapter createAdapterWithFaces(Context context, EmoticonsFuncView emoticonsViewPage, EmoticonClickListener emoticonClickListener, EmoticonClickListener emoticonBigClickListen) {
        PageSetAdapter pageSetAdapter = new PageSetAdapter();

        addSystemEmotionPage(pageSetAdapter, emoticonClickListener);
        addFacePackPages(pageSetAdapter, emoticonBigClickListen);
        return pageSetAdapter;
    }

    /**
     * Adds the custom expression set at adapter index 1, so the final order is system, custom,
     * then face packs, which isFirstPageSetSelected and refreshCustomExpressions depend on.
     */
    public static PageSetAdapter createAdapterWithCustomExpressions(Context context, EmoticonsFuncView emoticonsViewPage, EmoticonClickListener emoticonClickListener, EmoticonClickListener emoticonBigClickListen, EmoticonClickListener onEmoticonClickListener) {
        PageSetAdapter pageSetAdapter = createAdapterWithFaces(context, emoticonsViewPage, emoticonClickListener, emoticonBigClickListen);
        addCustomExpressionPage(context, emoticonsViewPage, pageSetAdapter, onEmoticonClickListener, 1);
        return pageSetAdapter;
    }

    /**
     * Only the first listener is attached, to the system emoji set; the remaining parameters are
     * not read.
     */
    public static PageSetAdapter createBasicAdapter(Context context, EmoticonsFuncView emoticonsViewPage, EmoticonClickListener onEmoticonClickListener, EmoticonClickListener emoticonClickListener, EmoticonClickListener emoticonBigClickListen) {
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        addSystemEmotionPage(pageSetAdapter, onEmoticonClickListener);
        return pageSetAdapter;
    }

    /**
     * Builds the custom expression set: a leading "add_emotion" tile and then every stored
     * expression, newest by update time first, each stored as its entity's JSON so the display
     * listener can recover url, local path and md5.
     */
    private static void addCustomExpressionPage(Context context, EmoticonsFuncView emoticonsViewPage, PageSetAdapter pageSetAdapter, EmoticonClickListener onEmoticonClickListener, int index) {
        ArrayList<EmoticonEntity> emoticonEntityList = new ArrayList<>();
        // The tile with this content is drawn with the add drawable by createCustomDisplayListener
        // and always sits at position 0 of the set.
        EmoticonEntity addEntiy = new EmoticonEntity();
        addEntiy.setIconUri(ImageBase.Scheme.DRAWABLE.toUri("im_add_member"));
        addEntiy.setContent("add_emotion");
        emoticonEntityList.add(addEntiy);

        List<CustomExpressionEntity> expressions = CustomExpressionService.INSTANCE.getAllExpression();
        //排序
        CustomExpressionUtils.sortByUpdateTime(expressions);
        // When the service returns null no set is added, so the add tile is dropped too and index
        // 1 keeps whatever set was there.
        if (expressions != null) {
            for (CustomExpressionEntity e : expressions) {
                EmoticonEntity emoticonEntity = new EmoticonEntity();
                emoticonEntity.setIconUri(e.getUrl());
                String contentJson = GsonUtils.toJson(e);
                emoticonEntity.setContent(contentJson);
                emoticonEntityList.add(emoticonEntity);
            }
            // A 2×4 grid gives 8 cells per page; getCustomExpressionIndex multiplies by that same
            // 8 to turn a page-relative cell into an index into this list.
            addPageSet(pageSetAdapter, new EmoticonPageSetEntity.Builder()
                    .setLine(2)
                    .setRow(4)
                    .setEmoticonList(emoticonEntityList)
                    .setIPageViewInstantiateItem(createCustomPageViewListener(emoticonsViewPage, pageSetAdapter, context, emoticonEntityList, onEmoticonClickListener))
                    .setIconUri(ImageBase.Scheme.DRAWABLE.toUri("im_collection_emotion_logo"))
                    .build(), index);
        }
    }

    /**
     * Inserts at index when it is positive, otherwise appends; an index of 0 therefore appends
     * rather than putting the set first.
     */
    private static void addPageSet(PageSetAdapter pageSetAdapter, EmoticonPageSetEntity customExpSet, int index) {
        if (index > 0) {
            pageSetAdapter.add(index, customExpSet);
        } else {
            pageSetAdapter.add(customExpSet);
        }
    }

    /**
     * 添加下载完成的大表情包
     */
    private static void addFacePackPages(PageSetAdapter pageSetAdapter, EmoticonClickListener emoticonBigClickListen) {
        // Collects ids of every FaceGroup in the IM Realm, then builds one set per pack whose
        // files FaceManager reports as downloaded; packs not yet downloaded are skipped.
        List<String> packageIds = new ArrayList<>();
        Realm realm = IMDBHelper.getIMRealmInstance();
        List<FaceGroup> facePackages = realm.where(FaceGroup.class).findAll();
        if (!ListUtils.isEmpty(facePackages)) {
            for (FaceGroup facePackageBean : facePackages) {
                packageIds.add(facePackageBean.getId());
            }
        }
        if (ListUtils.isEmpty(packageIds)) {
            return;
        }
        for (String pId : packageIds) {
            boolean isExists = FaceManager.getInstance().isFaceDownloaded(pId);
            if (!isExists) {
                continue;
            }
            // Faces are matched to their pack through the packageId field, and the result keeps
            // the query's order.
            List<Face> emoticons = realm.where(Face.class).equalTo("packageId", pId).findAll();
            String iconFile = null;
            EmoticonPageSetEntity.Builder pageSetBuilder = new EmoticonPageSetEntity.Builder<>();
            pageSetBuilder.setLine(2);
            pageSetBuilder.setRow(4);
            // If a pack has no faces, the builder keeps no emoticon list and iconFile stays null,
            // yet a set is still added for it.
            if (!ListUtils.isEmpty(emoticons)) {
                ArrayList<EmoticonEntity> emoticonEntityList = new ArrayList<>();
                pageSetBuilder.setEmoticonList(emoticonEntityList);
                List<String> icons = new ArrayList<>();
                for (Face emoticon : emoticons) {
                    EmoticonEntity entity = new EmoticonEntity();
                    icons.add(emoticon.getIcon());
                    entity.setIconUri(emoticon.getIcon());
                    entity.setContent(emoticon.getName());
                    emoticonEntityList.add(entity);
                }
                //多个表情的情况 选择第一个的图片作用每个表情包的logo icon
                Face firstFace = emoticons.get(0);
                iconFile = firstFace.getPackageLogo();
            }
            // The builder is turned into an entity here only so addBigEmoticonPage can copy its
            // line, row and list into a new set with its own page listener and icon.
            addBigEmoticonPage(pageSetAdapter, emoticonBigClickListen, new EmoticonPageSetEntity<EmoticonEntity>(pageSetBuilder), iconFile);
        }
    }

    /**
     * Requires the custom set to sit at adapter index 1, as createAdapterWithCustomExpressions
     * leaves it; it drops that set and rebuilds it from the current stored expressions in the same
     * slot.
     */
    public static void refreshCustomExpressions(Context context, PageSetAdapter pageSetAdapter, EmoticonsFuncView emoticonsViewPage, EmoticonClickListener onEmoticonClickListener) {
        pageSetAdapter.remove(1);
        addCustomExpressionPage(context, emoticonsViewPage, pageSetAdapter, onEmoticonClickListener, 1);
    }

    /**
     * Page views for these sets are made by a BigEmoticonsAdapter built by reflection; sign is a
     * file path turned into a FILE-scheme icon for the set's tab.
     */
    private static void addBigEmoticonPage(PageSetAdapter pageSetAdapter, EmoticonClickListener emoticonClickListen, EmoticonPageSetEntity<EmoticonEntity> emoticonPageSetEntity, String sign) {
        if (emoticonPageSetEntity == null) return;
        pageSetAdapter.add(new EmoticonPageSetEntity.Builder()
                .setLine(emoticonPageSetEntity.getLine())
                .setRow(emoticonPageSetEntity.getRow())
                .setEmoticonList(emoticonPageSetEntity.getEmoticonList())
                .setIPageViewInstantiateItem(EmotionsHelper.createPageViewListener(BigEmoticonsAdapter.class, emoticonClickListen))
                .setIconUri(ImageBase.Scheme.FILE.toUri(sign))
                .build());
    }

    private static void addSystemEmotionPage(PageSetAdapter pageSetAdapter, EmoticonClickListener emoticonClickListener) {
        // Row is used as the grid's column count, so this is 3 lines of 8 columns per page;
        // DelBtnStatus.FOLLOW has the keyboard add a delete cell, drawn by
        // createEmoticonDisplayListener.
        pageSetAdapter.add(new EmoticonPageSetEntity.Builder()
                .setLine(3)
                .setRow(8)
                .setEmoticonList(toEmoticonEntities(GomeSystemEmotionFilter.getGomeEmoticonMap()))
                .setIPageViewInstantiateItem(new PageViewInstantiateListener<EmoticonPageEntity>() {
                    @Override
                    public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                        // The page entity caches its root view, so a page that is re-instantiated
                        // gets back the view and adapter built the first time.
                        if (pageEntity.getRootView() == null) {
                            EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                            pageView.setNumColumns(pageEntity.getRow());
                            // The view is cached before the adapter is set up, so if setup throws,
                            // the empty page view is still cached and returned.
                            pageEntity.setRootView(pageView);
                            try {
                                EmoticonsAdapter adapter = new EmoticonsAdapter(container.getContext(), pageEntity, emoticonClickListener);
                                //设置默认的表情比例
                                double ratio = 2.4;
                                adapter.setItemHeightMaxRatio(ratio);

                                adapter.setOnDisPlayListener(createEmoticonDisplayListener(emoticonClickListener));
                                // Min and max item height are both 60dp, which fixes every cell at
                                // that height.
                                int emoticonSize = DensityUtils.dipTopx(container.getContext(), 60.0f);
                                adapter.setItemHeightMax(emoticonSize);
                                adapter.setItemHeightMin(emoticonSize);

                                // 设置适配器
                                pageView.getEmoticonsGridView().setAdapter(adapter);
                                pageView.getEmoticonsGridView().setGravity(Gravity.CENTER_VERTICAL);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return pageEntity.getRootView();
                    }
                })
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.FOLLOW)
                .setIconUri(ImageBase.Scheme.DRAWABLE.toUri("im_system_emotion_logo"))
                .build());
    }

    /**
     * Turns the system emoji map into keyboard entries in the map's iteration order: the key
     * becomes the content and the Integer value, as a decimal string, the icon URI. Returns null
     * rather than an empty list when the map is empty.
     */
    private static ArrayList<EmoticonEntity> toEmoticonEntities(
            Map<String, Integer> emoticonMap) {
        Iterator<Map.Entry<String, Integer>> it = emoticonMap.entrySet()
                .iterator();
        if (!it.hasNext())
            return null;
        ArrayList<EmoticonEntity> emoticonEntities = new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            // Keys containing "null" become null entries, which take up a grid cell that the
            // display listeners leave unbound.
            if (key != null && ((String) key).contains("null")) {
                emoticonEntities.add(null);
                continue;
            }

            EmoticonEntity entity = new EmoticonEntity();
            entity.setContent((String) key);
            entity.setIconUri("" + value);
            emoticonEntities.add(entity);
        }
        return emoticonEntities;
    }

    /**
     * Binds one custom expression cell: fixed 68dp icon, click passes the entity on, and long
     * press opens a preview popup that the grid's own touch listener then moves between cells.
     */
    private static EmoticonDisplayListener createCustomDisplayListener(final CustomExpressionPopupWindow popupWindow, final EmoticonPageView pageView, EmoticonsFuncView emoticonsViewPage, PageSetAdapter pageSetAdapter, ArrayList<EmoticonEntity> emoticonEntitiesList, EmoticonClickListener onEmoticonClickListener) {
        return new EmoticonDisplayListener() {
            @Override
            public void onBindView(final int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, Object object, boolean isDelBtn) {
                final EmoticonEntity emoticonEntity = (EmoticonEntity) object;
                // Null entries leave the cell as the adapter made it, with no listeners attached.
                if (emoticonEntity == null) {
                    return;
                }
                viewHolder.ly_root.setBackgroundResource(R.color.white);

                LinearLayout.LayoutParams iconLayoutParam = new LinearLayout.LayoutParams(DensityUtils.dipTopx(pageView.getContext(), 68f), DensityUtils.dipTopx(pageView.getContext(), 68f));
                iconLayoutParam.gravity = Gravity.CENTER;
                viewHolder.iv_emoticon.setLayoutParams(iconLayoutParam);
                int padding = DensityUtils.dipTopx(pageView.getContext(), 2.0f);
                viewHolder.iv_emoticon.setPadding(padding, padding, padding, padding);
                if ("add_emotion".equals(emoticonEntity.getContent())) {
                    viewHolder.iv_emoticon.setImageResource(R.drawable.im_add_member);
                } else {
                    String md5 = null;
                    String path = null;
                    String url = emoticonEntity.getIconUri();
                    String content = emoticonEntity.getContent();
                    // Content is the JSON written by addCustomExpressionPage; when it parses, its
                    // url, local path and md5 replace the icon URI for loading.
                    CustomExpressionEntity expression = TextUtils.isEmpty(content) ? null : GsonUtils.fromJson(content, CustomExpressionEntity.class);
                    if (expression != null) {
                        path = expression.getLocalPath();
                        url = expression.getUrl();
                        md5 = expression.getMd5();
                    }
                    if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
                        url = "http:" + url;
                    }
                    ChatLoadImageUtils.loadImageWithMd5Cache(viewHolder.iv_emoticon, md5, path, url, true);
                }
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onEmoticonClickListener != null) {
                            onEmoticonClickListener.onEmoticonClick(emoticonEntity, 1, false);
                        }
                    }
                });
                viewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Position 0 on the first page of the set at adapter index 1 is the add
                        // tile, so long press does nothing there; any other cell opens the
                        // preview.
                        if (!isFirstPageSetSelected(pageSetAdapter, emoticonsViewPage) || position > 0) {
                            longPressActive = true;
                            selectedPosition = position;
                            // Stops the parent from intercepting, so dragging after a long press
                            // moves the preview instead of swiping the pager.
                            pageView.getEmoticonsGridView().getParent().requestDisallowInterceptTouchEvent(true);
                            int index = getCustomExpressionIndex(pageSetAdapter, emoticonsViewPage, position);
                            EmotionsHelper.showPopupAtView(pageView.getEmoticonsGridView().getChildAt(position), popupWindow, index);
                        }
                        // Returning true consumes the long press, so the click listener does not
                        // also fire on release.
                        return true;
                    }
                });
                viewHolder.rootView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Clears the long-press state on release; returning false lets the click
                        // and long-click handling still run.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            longPressActive = false;
                            pageView.getEmoticonsGridView().getParent().requestDisallowInterceptTouchEvent(false);
                            popupWindow.dismiss();
                        }
                        return false;
                    }
                });
            }
        };
    }

    /**
     * Binds a system emoji or delete cell: the delete cell shows the delete drawable, others load
     * their icon URI through ImageLoader, and taps report the entity with the isDelBtn flag.
     */
    public static EmoticonDisplayListener<Object> createEmoticonDisplayListener(EmoticonClickListener emoticonClickListener) {
        return new EmoticonDisplayListener<Object>() {
            @Override
            public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, Object object, final boolean isDelBtn) {
                final EmoticonEntity emoticonEntity = (EmoticonEntity) object;
                // The delete cell is still bound when its entity is null, so its click reports a
                // null entity with isDelBtn true.
                if (emoticonEntity == null && !isDelBtn) {
                    return;
                }

                viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
                if (isDelBtn) {
                    viewHolder.iv_emoticon.setImageResource(R.drawable.delete_expression);
                } else {
                    try {
                        ImageLoader.getInstance(viewHolder.iv_emoticon.getContext()).displayImage(emoticonEntity.getIconUri(), viewHolder.iv_emoticon);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (emoticonClickListener != null) {
                            emoticonClickListener.onEmoticonClick(emoticonEntity, 1, isDelBtn);
                        }
                    }
                });
            }
        };
    }

    /**
     * Same as createClassPageViewListener without a display listener, leaving cell binding to the
     * adapter class itself.
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> createPageViewListener(final Class itemVHClass, final EmoticonClickListener onEmoticonClickListener) {
        return createClassPageViewListener(itemVHClass, onEmoticonClickListener, null);
    }

    /**
     * itemVHClass must be an EmoticonsAdapter subclass with a public constructor taking a Context,
     * the page entity and the click listener, since it is built by reflection with those three
     * arguments.
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> createClassPageViewListener(final Class itemVHClass, final EmoticonClickListener onEmoticonClickListener, final EmoticonDisplayListener<Object> emoticonDisplayListener) {
        return new PageViewInstantiateListener<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                if (pageEntity.getRootView() == null) {
                    EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                    pageView.setNumColumns(pageEntity.getRow());
                    pageEntity.setRootView(pageView);
                    try {
                        EmoticonsAdapter adapter = (EmoticonsAdapter) createInstance(itemVHClass, new Object[]{container.getContext(), pageEntity, onEmoticonClickListener});
                        if (emoticonDisplayListener != null) {
                            adapter.setOnDisPlayListener(emoticonDisplayListener);
                        }
                        pageView.getEmoticonsGridView().setAdapter(adapter);
                        // The cast assumes the grid sits in a RelativeLayout; any failure here is
                        // caught below, leaving the cached page without full setup.
                        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) pageView.getEmoticonsGridView().getLayoutParams();
                        rllp.topMargin = DensityUtils.dipTopx(container.getContext(), 15.0f);

                        rllp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        rllp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                        pageView.getEmoticonsGridView().setLayoutParams(rllp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return pageEntity.getRootView();
            }
        };
    }

    /**
     * One popup is built per custom set from all its entries, including the add tile at 0, and is
     * shared by every page of that set, so popup indices count from the start of the list.
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> createCustomPageViewListener(final EmoticonsFuncView emoticonsViewPage, final PageSetAdapter pageSetAdapter, Context context, final ArrayList<EmoticonEntity> emoticonEntitiesList, final EmoticonClickListener onEmoticonClickListener) {
        List<CustomExpressionEntity> expressions = new ArrayList<>();
        if (emoticonEntitiesList != null && !emoticonEntitiesList.isEmpty()) {
            for (EmoticonEntity e : emoticonEntitiesList) {
                expressions.add(new CustomExpressionEntity(e));
            }
        }
        final CustomExpressionPopupWindow popupWindow = new CustomExpressionPopupWindow(expressions, context);
        return new PageViewInstantiateListener<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                if (pageEntity.getRootView() == null) {
                    final EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                    pageView.setNumColumns(pageEntity.getRow());
                    pageEntity.setRootView(pageView);
                    try {
                        // A 25dp top margin and 25dp vertical spacing separate the rows; the
                        // transparent selector hides the grid's press highlight.
                        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) pageView.getEmoticonsGridView().getLayoutParams();
                        rllp.topMargin = DensityUtils.dipTopx(container.getContext(), 25.0f);
                        rllp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        rllp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                        pageView.getEmoticonsGridView().setLayoutParams(rllp);

                        pageView.getEmoticonsGridView().setSelector(new ColorDrawable(Color.TRANSPARENT));
                        pageView.getEmoticonsGridView().setVerticalSpacing(
                                DensityUtils.dipTopx(container.getContext(), 25.0f));
                        EmoticonsAdapter adapter = new EmoticonsAdapter(container.getContext(), pageEntity, onEmoticonClickListener);
                        adapter.setOnDisPlayListener(createCustomDisplayListener(popupWindow, pageView, emoticonsViewPage, pageSetAdapter, emoticonEntitiesList, onEmoticonClickListener));
                        pageView.getEmoticonsGridView().setAdapter(adapter);

                        // Handles drags after a long press at grid level, since moves past a
                        // cell's bounds are not delivered to that cell's own listener.
                        pageView.getEmoticonsGridView().setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                int action = event.getAction();
                                switch (action) {
                                    case MotionEvent.ACTION_MOVE:
                                        if (longPressActive) {
                                            // pointToPosition gives -1 when the finger is off any
                                            // cell, which the position checks below exclude.
                                            int position = pageView.getEmoticonsGridView().pointToPosition((int) event.getX(), (int) event.getY());
                                            // Re-shows the popup only when the finger enters a new
                                            // cell; the add tile at position 0 of the first custom
                                            // page is excluded, as in the long-press handler.
                                            if (selectedPosition != position &&
                                                    ((isFirstPageSetSelected(pageSetAdapter, emoticonsViewPage)
                                                            && position > 0) || (!isFirstPageSetSelected(pageSetAdapter, emoticonsViewPage)
                                                            && position >= 0))) {
                                                popupWindow.dismiss();
                                                int index = getCustomExpressionIndex(pageSetAdapter, emoticonsViewPage, position);
                                                EmotionsHelper.showPopupAtView(pageView.getEmoticonsGridView().getChildAt(position), popupWindow, index);
                                                selectedPosition = position;
                                            }
                                        }
                                        break;
                                    case MotionEvent.ACTION_UP:
                                    case MotionEvent.ACTION_CANCEL:
                                        // Cancel is handled too, so state is reset when the parent
                                        // takes the gesture, not only on release.
                                        longPressActive = false;
                                        pageView.getEmoticonsGridView().getParent().requestDisallowInterceptTouchEvent(false);
                                        popupWindow.dismiss();
                                        break;
                                }
                                // Returning false leaves the grid's normal touch handling in
                                // place.
                                return false;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return pageEntity.getRootView();
            }
        };
    }

    /**
     * Places the popup above the anchor: yOff is minus twice the anchor's height plus 36dp, e.g. a
     * 180px cell at 3× density gives -(360 + 108) = -468px.
     */
    private static void showPopupAtView(View anchor, CustomExpressionPopupWindow popupWindow, int index) {
        int xOff = 0;
        int yOff = -(2 * anchor.getMeasuredHeight() + DensityUtils.dipTopx(anchor.getContext(), 36.0f));
        popupWindow.bindExpression(index, anchor, xOff, yOff);
    }

    /**
     * True when the pager is showing the first page of the set at adapter index 1, the custom set
     * in adapters built by createAdapterWithCustomExpressions.
     */
    private static boolean isFirstPageSetSelected(PageSetAdapter pageSetAdapter, EmoticonsFuncView emoticonsViewPage) {
        return pageSetAdapter.getPageSetStartPosition(pageSetAdapter.get(1)) == emoticonsViewPage.getCurrentItem();
    }

    /**
     * Finds the custom set by its icon URI and turns a page-relative cell into an index over the
     * whole set at 8 cells per page; e.g. cell 3 on the set's second page gives 3 + 1 × 8 = 11.
     * Returns 0 when no such set exists.
     */
    private static int getCustomExpressionIndex(PageSetAdapter pageSetAdapter, EmoticonsFuncView emoticonsViewPage, int position) {
        String uri = ImageBase.Scheme.DRAWABLE.toUri("im_collection_emotion_logo");
        ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();
        if (pageSetEntities != null) {
            int currentPosition = emoticonsViewPage.getCurrentItem();
            for (PageSetEntity pse : pageSetEntities) {
                if (uri.equals(pse.getIconUri())) {
                    return position + (currentPosition - pageSetAdapter.getPageSetStartPosition(pse)) * 8;
                }
            }
        }
        return 0;
    }


    /**
     * Uses the first public constructor reported for the class; any reflection failure is thrown
     * to the caller.
     */
    public static Object createInstance(Class<?> clazz, Object... args)
            throws Exception {
        return createInstanceAt(clazz, 0, args);
    }

    public static Object createInstanceAt(Class<?> clazz, int index,
                                          Object... args) throws Exception {
        // args must match that constructor's parameters in number and type, or newInstance throws.
        Constructor c = clazz.getConstructors()[index];
        return c.newInstance(args);
    }
}
