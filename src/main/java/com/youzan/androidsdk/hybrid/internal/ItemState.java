/*
 * Mutable record for one list item: its display state code, type, id and business data, plus
 * counters. Equality and hashing use only type and id, so two records for the same item match
 * whatever their state. type must be non-null for both.
 */
package com.youzan.androidsdk.hybrid.internal;

public final class ItemState {
    public int state;  // 用于控制条目的状态
    public int rowIndex;
    public int errorCount;
    public int loadCount;

    public String type; // 条目的类型
    public String id;
    public Object data; // 条目对应的业务对象，不同的类型对应的数据类型不一样

    public ItemState() {
        // 1 is the normal state code that ViewStateHelper handles.
        state = 1;
        rowIndex = 0;
        errorCount = 0;
        loadCount = 0;
    }

    @Override
    public String toString() {
        return String.format("%s[id:%s, state:%d]", type, id, state);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemState the = (ItemState) o;
        if (!type.equals(the.type))
            return false;
        if (id != null ? !id.equals(the.id) : the.id != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }

}
