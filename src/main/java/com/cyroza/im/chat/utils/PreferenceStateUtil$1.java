package com.cyroza.im.chat.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<String> as a generic type so Gson can deserialize a string list.
 */
final class PreferenceStateUtil$1 extends TypeToken<List<String>> {
}
