/*
 * List-backed adapter that maps view types to layout resources and builds holders by reflection.
 * getItemViewType delegates to getViewType, and onCreateViewHolder inflates the layout registered
 * for that type with a lazily created inflater. createBaseViewHolder then walks the concrete
 * adapter's class chain to find the holder class given as a generic argument and invokes its View
 * constructor. onBindViewHolder reads the item at the position from data and passes it to convert,
 * and setLayoutResId must be called for a type before views of that type are created.
 */
package cn.cyroza.staff.buss.creord.widget.flowview.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class QuickFlowAdapter<T, VH extends BaseFlowHolder> extends BaseFlowAdapter<VH> {
    /**
     * Items shown by the adapter; a null list counts as zero items in getCount.
     */
    protected List<T> data;
    /**
     * Maps view type to layout resource id and is created on the first setLayoutResId call.
     */
    private SparseIntArray viewTypes;
    /**
     * Created from the parent's context on the first holder creation and reused afterwards.
     */
    private LayoutInflater inflater;

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setLayoutResId(int viewType, int resId) {
        if (viewTypes == null) {
            viewTypes = new SparseIntArray();
        }
        viewTypes.put(viewType, resId);
    }

    public abstract int getViewType(int position);

    /**
     * 实现convert处理逻辑
     *
     * @param holder VH
     * @param item   T
     */
    public abstract void convert(VH holder, int position, T item);

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // -404 comes back when no layout is registered for this type, and createItemView then
        // returns null instead of inflating.
        int layoutId = getLayoutId(viewType);
        View view = createItemView(layoutId, parent);
        return createBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T item = data.get(position);
        convert(holder, position, item);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    protected View createItemView(int layoutResId, ViewGroup parent) {
        if (layoutResId != -404) {
            // attachToRoot is false so the flow view decides when to add the child, while parent
            // still supplies the layout params.
            return inflater.inflate(layoutResId, parent, false);
        }
        return null;
    }

    private int getLayoutId(int viewType) {
        return viewTypes.get(viewType, -404);
    }

    protected VH createBaseViewHolder(View view) {
        // Starting at the runtime class, each level's generic superclass is checked until one
        // names a BaseFlowHolder type; for class A extends SimpleFlowAdapter<String, MyHolder>,
        // the first step already finds MyHolder.
        Class temp = getClass();
        Class superClass = null;
        while (superClass == null && temp != null) {
            superClass = findHolderClass(temp);
            temp = temp.getSuperclass();
        }
        BaseFlowHolder holder;
        if (superClass == null) {
            holder = new BaseFlowHolder(view);
        } else {
            holder = instantiateHolder(superClass, view);
        }
        // Falls back to a plain BaseFlowHolder when no holder type argument was found or the
        // reflective creation returned null.
        return holder == null ? (VH) new BaseFlowHolder(view) : (VH) holder;
    }

    /**
     * 反射创建Holder
     *
     * @param type
     * @param view
     * @return
     */
    private VH instantiateHolder(Class type, View view) {
        try {
            // The constructor of a non-static inner class takes the enclosing instance first, so
            // this adapter is passed ahead of the view; because getClass() is the looked-up
            // parameter type, this matches only a holder declared inside the adapter's runtime
            // class.
            if (type.isMemberClass() && !Modifier.isStatic(type.getModifiers())) {
                Constructor constructor = type.getDeclaredConstructor(new Class[]{getClass(), View.class});
                constructor.setAccessible(true);
                return (VH) constructor.newInstance(this, view);
            } else {
                Constructor constructor = type.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (VH) constructor.newInstance(view);
            }
        } catch (NoSuchMethodException e) {
            // A missing constructor is thrown as an IllegalStateException, while the other
            // reflective failures are printed and produce null.
            throw new IllegalStateException("Holder class " + type.getName() + " has no usable View constructor", e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Class findHolderClass(Class temp) {
        Type type = temp.getGenericSuperclass();
        // Only a parameterized superclass carries type arguments; a plain superclass returns null
        // so the caller moves up one level.
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            for (Type var : types) {
                if (var instanceof Class) {
                    if (BaseFlowHolder.class.isAssignableFrom((Class<?>) var)) {
                        return (Class<?>) var;
                    }
                } else if (var instanceof ParameterizedType) {
                    Type rawType = ((ParameterizedType) var).getRawType();
                    if (rawType instanceof Class && BaseFlowHolder.class.isAssignableFrom((Class<?>) rawType)) {
                        return (Class<?>) rawType;
                    }
                }
            }
        }
        return null;
    }
}
