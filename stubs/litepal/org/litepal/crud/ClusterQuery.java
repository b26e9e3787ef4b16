// Stand-in for LitePal 1.x's ClusterQuery: the where/order/limit chain that ends in find(Class).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    String mWhere;
    String[] mWhereArgs;
    String mOrderBy;
    String mLimit;

    ClusterQuery() {
    }

    public ClusterQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        mLimit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, mWhere, mWhereArgs, mOrderBy, mLimit);
    }
}
