package com.cyroza.mcp.share.config;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.utils.Utils;

import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.cyroza.staff.share.exception.LackConfigException;
import cn.cyroza.staff.share.exception.ShareException;

/**
 * Reads the share config (res/xml/share_config.xml): the default share picture, the picture cache
 * folder and the channels (name, title, icon, disabled icon).
 */
public class ShareConfigXmlParser {
    private int defaultImage;
    private String imageCachePath;
    private final Map<String, ChannelConfig> channels = new LinkedHashMap<>();

    public static ShareConfigXmlParser parse(Context context) throws ShareException {
        ShareConfigXmlParser config = new ShareConfigXmlParser();
        XmlResourceParser parser = context.getResources().getXml(R.xml.share_config);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("share".equals(parser.getName())) {
                    config.defaultImage = Utils.getResId(context, parser.getAttributeValue(null, "defaultImage"), "drawable");
                    String path = parser.getAttributeValue(null, "imageCachePath");
                    config.imageCachePath = TextUtils.isEmpty(path) ? null : path;
                } else if ("channel".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    config.channels.put(name, new ChannelConfig(name, parser.getAttributeValue(null, "title"),
                            parser.getAttributeValue(null, "icon"), parser.getAttributeValue(null, "disableIcon")));
                }
            }
        } catch (Exception e) {
            throw new LackConfigException("share config unreadable: " + e.getMessage());
        } finally {
            parser.close();
        }
        return config;
    }

    public int getDefaultImage() {
        return defaultImage;
    }

    /** The picture cache folder; null for the share settings' own default. */
    public String getImageCachePath() {
        return imageCachePath;
    }

    /** The channel's config; null when the config has no such channel. */
    public ChannelConfig getChannelConfig(String name) {
        return channels.get(name);
    }
}
