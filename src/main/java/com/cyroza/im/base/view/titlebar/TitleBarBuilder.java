/*
 * Configures an AppCompat Toolbar for an activity: a back arrow that calls onBackPressed, a white
 * background, a title shown either as the toolbar's own title or in the tv_title_toolbar TextView,
 * and menu entries. Callers queue entries with addMenuItem, keyed by title in insertion order,
 * then call build, which binds each entry to a menu slot by position and records its menu id.
 * Clicks are routed back by looking up the clicked item's title in the same map. Because of this,
 * build must run after entries are added, and titles act as unique keys.
 */
package com.cyroza.im.base.view.titlebar;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyroza.mim.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class TitleBarBuilder {
    Toolbar toolbar;
    TextView titleView;
    /**
     * Keyed by title, and insertion order sets slot order in applyMenuItems; adding a title that
     * is already present replaces the entry but keeps its original position.
     */
    Map<String, MyMenuItem> menuItems = new LinkedHashMap<>();
    private TitlePosition titlePosition = TitlePosition.LEFT;
    private String title;
    private static final int NAVIGATION_ICON_RES = R.drawable.comm_titlebar_back_normal;
    private static final int BACKGROUND_COLOR_RES = R.color.white;

    public TitleBarBuilder(Activity activity, Toolbar toolbar) {
        this.toolbar = toolbar;
        // The toolbar layout must contain tv_title_toolbar, because updateTitle writes to
        // titleView without a null check.
        this.titleView = (TextView) toolbar.findViewById(R.id.tv_title_toolbar);
        this.toolbar.setBackgroundResource(BACKGROUND_COLOR_RES);
        this.toolbar.setNavigationIcon(NAVIGATION_ICON_RES);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        this.toolbar.setTitleTextAppearance(activity, R.style.im_title_tv_style);
        // Inflating supplies the item1 to item5 entries that bindMenuItem finds by id.
        this.toolbar.inflateMenu(R.menu.im_base_toolbar_menu);
        this.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // bindMenuItem sets the menu title from the MyMenuItem title, so the clicked
                // item's title matches its map key; returning false lets the click fall through
                // when no entry or listener matches.
                MyMenuItem menuItem = TitleBarBuilder.this.menuItems.get(item.getTitle());
                if (menuItem != null) {
                    if (menuItem.getListener() != null) {
                        menuItem.getListener().onClick();
                        return true;
                    }

                }
                return false;
            }
        });
    }

    /**
     * Binds the queued entries onto the toolbar menu and returns the same toolbar; calling it
     * again rebinds every entry by its current position.
     */
    public Toolbar build() {
        applyMenuItems(toolbar.getMenu());
        return toolbar;
    }

    /**
     * Reapplies the stored title, so changing position moves existing text between the toolbar
     * title and titleView.
     */
    public TitleBarBuilder setTitlePosition(TitlePosition titlePosition) {
        this.titlePosition = titlePosition;
        this.updateTitle(this.title, titlePosition);
        return this;
    }

    /**
     * Uses the current position; null or empty text is stored as an empty string.
     */
    public TitleBarBuilder setTitle2(String title) {
        this.updateTitle(title, titlePosition);
        return this;
    }

    /**
     * After each call at most one target holds text: LEFT uses the toolbar's own title and clears
     * titleView, while MIDDLE and any other position do the reverse.
     */
    private TitleBarBuilder updateTitle(String title, TitlePosition titlePosition) {
        this.title = TextUtils.isEmpty(title) ? "" : title;
        this.titlePosition = titlePosition;
        switch (titlePosition) {
            case LEFT:
                this.titleView.setText("");
                this.toolbar.setTitle(this.title);
                break;
            case MIDDLE:
                this.toolbar.setTitle("");
                this.titleView.setText(this.title);

                break;
            default:
                this.toolbar.setTitle("");
                this.titleView.setText(this.title);
                break;
        }
        return this;
    }

    public TitleBarBuilder hideAllMenuItems() {
        // Iterates over a copy because removeMenuItem deletes from menuItems inside the loop,
        // which would otherwise throw ConcurrentModificationException.
        for (Map.Entry<String, MyMenuItem> entry : new LinkedHashMap<>(menuItems).entrySet()) {
            removeMenuItem(entry.getValue().getTitle());
        }

        if (menuItems != null && !menuItems.isEmpty()) {
            menuItems.clear();
        }

        return this;
    }

    /**
     * The entry leaves the map even if it was never bound; only a bound entry is hidden, and its
     * menu item stays in the menu so a later build can show a slot again.
     */
    public TitleBarBuilder removeMenuItem(String title) {
        if (!menuItems.containsKey(title)) return this;
        MyMenuItem item = menuItems.remove(title);
        if (item.getMenuId() == -1) return this;

        Menu menu = toolbar.getMenu();
        if (menu == null) return this;
        menu.findItem(item.getMenuId()).setVisible(false);

        return  this;
    }

    /**
     * Queues a text-only entry (icon -1, type OTHER) that appears only after build.
     */
    public TitleBarBuilder addMenuItem(String title, ItemClickListener listener){
        MyMenuItem item = new MyMenuItem(title, -1, MyMenuItem.Type.OTHER, listener);
        putMenuItem(item);
        return this;
    }

    private TitleBarBuilder putMenuItem(MyMenuItem item) {
        menuItems.put(item.getTitle(), item);
        return  this;
    }

    /**
     * findItem must return non-null here, so menuId has to belong to the inflated menu; a
     * non-positive icon clears any icon left from an earlier binding, so the slot shows text.
     */
    private void bindMenuItem(Menu menu, int menuId, MyMenuItem mymenuItem){
        menu.findItem(menuId).setVisible(true);
        if(mymenuItem.getIconRes()>0){
            menu.findItem(menuId).setIcon(mymenuItem.getIconRes());
        } else {
            menu.findItem(menuId).setIcon(0);
        }
        menu.findItem(menuId).setTitle(mymenuItem.getTitle());
    }

    /**
     * With nothing queued it logs and returns false, leaving the menu untouched.
     */
    private boolean applyMenuItems(Menu menu){
        if (menuItems == null || menuItems.isEmpty()) {
            String tag = "TAG" + this.getClass().getSimpleName();
            Log.e(tag, "menu list is empty");
            return false;
        } else {
            int count = 0;

            for (Map.Entry<String, MyMenuItem> entry : menuItems.entrySet()) {
                MyMenuItem myMenuItem = entry.getValue();
                int menuId;
                // SEARCH, SHARE and MORE overwrite whatever icon was passed in with built-in
                // drawables; OTHER keeps its own.
                switch (myMenuItem.getType()) {
                    case SEARCH:
                        myMenuItem.setIconRes(R.drawable.title_bar_search);
                        break;
                    case SHARE:
                        myMenuItem.setIconRes(R.drawable.im_title_bar_share);
                        break;
                    case MORE:
                        myMenuItem.setIconRes(R.drawable.title_bar_add);
                        break;
                    case OTHER:
                    default:
                        break;
                }

                // Position picks the slot: with queued entries A, B and C, A goes to item1 and C
                // to item3, while item4 and item5 keep their inflated state.
                switch (count){
                    case 0:
                       menuId = R.id.item1;
                        bindMenuItem(menu, R.id.item1, myMenuItem);
                        break;
                    case 1:
                        menuId = R.id.item2;
                        bindMenuItem(menu, R.id.item2, myMenuItem);
                        break;
                    case 2:
                        menuId = R.id.item3;
                        bindMenuItem(menu, R.id.item3, myMenuItem);
                        break;
                    case 3:
                        menuId = R.id.item4;
                        bindMenuItem(menu, R.id.item4, myMenuItem);
                        break;
                    case 4:
                        menuId = R.id.item5;
                        bindMenuItem(menu, R.id.item5, myMenuItem);
                        break;
                    default:{
                        // items beyond the five predefined slots are added to the menu directly
                        menuId = (-count);
                        menu.add(1, menuId, 0, myMenuItem.getTitle());
                        String tag = "TAG" + this.getClass().getSimpleName();
                        Log.d(tag, "menu item size is over 5 ");
                    }

                }
                // Recorded so removeMenuItem can later find and hide this exact menu item.
                myMenuItem.setMenuId(menuId);
                count ++;
            }
            return true;

        }

    }

    /**
     * Adapts an ItemClickListener to View.OnClickListener by forwarding the click; the View
     * argument is not passed on.
     */
    static class ItemClickAdapter implements View.OnClickListener {
        final TitleBarBuilder builder;
        final ItemClickListener listener;

        ItemClickAdapter(TitleBarBuilder builder, ItemClickListener listener) {
            this.builder = builder;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // listener must be non-null, because the constructor does not check it.
            this.listener.onClick();
        }
    }

    /**
     * Forwards clicks the same way as ItemClickAdapter.
     */
    static class ItemClickAdapter2 implements View.OnClickListener {
        final TitleBarBuilder builder;
        final ItemClickListener listener;

        ItemClickAdapter2(TitleBarBuilder builder, ItemClickListener listener) {
            this.builder = builder;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            this.listener.onClick();
        }
    }


}
