package com.zalnoren.data;

public class Court extends BaseEntity {
    private int Id;
    private String name;

    public Court() { }

    public int getId() {
        return Id;
    }
    public void setId(int id) {
        Id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
}
