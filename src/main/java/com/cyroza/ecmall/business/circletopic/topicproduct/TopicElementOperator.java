/*
 * Keeps an ordered set of topic elements keyed by each bean's getBufferKey, so a put with an
 * existing key replaces the bean but keeps its original position. Callers can list all elements,
 * list only those of one exact class, or list only product and shop beans. The whole operator
 * round-trips through Java serialization: toByteArray produces bytes, and
 * bytArrayToTopicElementBuilder rebuilds an operator from them. Every stored bean must therefore
 * be serializable.
 */
package com.cyroza.ecmall.business.circletopic.topicproduct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TopicElementOperator implements Serializable {
    /**
     * This is a public static field and is not final, so any code can change the request code used
     * for element selection.
     */
    public static int SELECT_TOPIC_ELEMENT_REQEUST_CODE = 0x00fff000;
    public static final String SELECT_TOPIC_ELEMENT = "select_topic_element";

    /**
     * Lets a caller learn when an element is added or removed, and ask the implementer whether it
     * already holds a given element.
     */
    public interface TopicElementChangeListener {
        /**
         * 列表改变了
         */
        void onChangeListener(TopicElementBean element, boolean isAdd);

        boolean isContainTopicElement(TopicElementBean element);
    }
    //保证Map顺序
    LinkedHashMap<String,TopicElementBean> linkedHashMap = new LinkedHashMap<>();


    /**
     * Calls getBufferKey on the bean, so a null bean throws.
     */
    public void put(TopicElementBean elementBean) {
        linkedHashMap.put(elementBean.getBufferKey(), elementBean);
    }

    public void remove(TopicElementBean elementBean) {
        linkedHashMap.remove(elementBean.getBufferKey());
    }

    public List<TopicElementBean> getAllElements() {
        List<TopicElementBean> list = new ArrayList<>();
        for (TopicElementBean o : linkedHashMap.values()) {
            list.add(o);
        }
        return list;
    }

    /**
     * Compares exact runtime classes, so subclasses of cl are left out. The unchecked cast holds
     * because only objects whose class is exactly cl are added.
     */
    public <T extends TopicElementBean> List<T> get(Class<T> cl) {
        List<T> list = new ArrayList<>();
        for (TopicElementBean o : linkedHashMap.values()) {
            if (o.getClass() == cl) {
                list.add((T) o);
            }
        }
        return list;
    }

    public List<TopicElementBean> getTopicShopOrTopicProduct() {
        List<TopicElementBean> list = new ArrayList<>();
        for (TopicElementBean o : linkedHashMap.values()) {
            // Uses instanceof, unlike get(Class), so subclasses of the product and shop beans are
            // included here.
            if (o instanceof TopicProductBean || o instanceof TopicShopBean) {
                list.add(o);
            }
        }
        return list;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (TopicElementBean o : linkedHashMap.values()) {
            sb.append(o.getBufferKey() + " " + o.getClass() + " \n");
        }
        return sb.toString();
    }

    public boolean checkElementExiste(TopicElementBean elementBean) {
        // put never stores null values, so a non-null lookup means the key is present.
        return linkedHashMap.get(elementBean.getBufferKey())!=null;
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] content = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(byteArrayOutputStream);
            oos.writeObject(this);
            content = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            oos.close();
        } catch (Exception e) {
            // ignored: returns whatever was serialized before the failure
        }
        // content is assigned only after writeObject succeeds, so it stays null if the stream
        // setup or the write throws. A failure while closing still returns the full bytes.
        return content;
    }

    /**
     * Has three outcomes. Null data gives a new empty operator, a read or cast failure gives null,
     * and a deserialized null gives a new empty operator.
     */
    public static final TopicElementOperator bytArrayToTopicElementBuilder(byte[] data) {
        TopicElementOperator obj = null;
        try {
            if (data == null) {
                return new TopicElementOperator();
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            ObjectInputStream ois = new ObjectInputStream(bais);
            obj = (TopicElementOperator) ois.readObject();
            ois.close();
            bais.close();
        } catch (Exception e) {
            return null;
        }
        if (obj==null) {
            obj = new TopicElementOperator();
        }
        return obj;
    }
}
