/*
 * Named group of entities whose list starts empty and is replaced as a whole by setList.
 */
package com.zalnoren.data;

import com.zalnoren.utilities.ListArray;

public class GroupList extends BaseEntity {
    private String name;
    private ListArray<BaseEntity> list = new ListArray<>();

    public GroupList() { }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public ListArray<BaseEntity> getList() {
        return list;
    }
    public void setList(ListArray<BaseEntity> list) {
        this.list = list;
    }
}
