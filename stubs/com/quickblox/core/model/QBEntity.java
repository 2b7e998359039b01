// Stand-in for QuickBlox's QBEntity: a record with an id.
package com.quickblox.core.model;

public class QBEntity {
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
