// Stand-in for QuickBlox's QBRequestGetBuilder: paging and order of a list request.
package com.quickblox.core.request;

public class QBRequestGetBuilder {
    protected int limit = 100;
    protected int skip;
    protected String sortDescField;

    public QBRequestGetBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public QBRequestGetBuilder setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    public QBRequestGetBuilder sortDesc(String field) {
        this.sortDescField = field;
        return this;
    }
}
