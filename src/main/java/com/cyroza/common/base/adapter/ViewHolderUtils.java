package com.cyroza.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

/** Makes the adapters' view holders from their class and inflates their item views. */
class ViewHolderUtils {

    /** A new holder through its (Context) constructor. */
    static <T> GBaseViewHolder<T> newViewHolder(Context context, Class<? extends GBaseViewHolder<T>> holderClass) {
        try {
            Constructor<? extends GBaseViewHolder<T>> constructor = holderClass.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            return constructor.newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(holderClass + " needs a constructor (Context)", e);
        }
    }

    /** Inflates the holder's layout for the type and hands the view to the holder. */
    static View inflateView(LayoutInflater inflater, ViewGroup parent, int type, GBaseViewHolder<?> holder) {
        View view = inflater.inflate(holder.getLayoutId(type), parent, false);
        holder.setView(view);
        holder.setType(type);
        return view;
    }
}
