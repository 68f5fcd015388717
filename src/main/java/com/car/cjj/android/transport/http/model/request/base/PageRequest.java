/*
 * Base for paged lists. offset starts at 0 and limit at 10, and nextPage moves offset forward by
 * limit.
 */
package com.car.cjj.android.transport.http.model.request.base;

/**
 * 分页请求：offset为起始条数，limit为每页条数
 */
public abstract class PageRequest extends BaseRequest {
    private int offset;
    private int limit = 10;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void nextPage() {
        // With limit 10, offset goes 0, 10, 20. Changing limit first changes the step: limit 20 at
        // offset 10 gives 30.
        offset += limit;
    }
}
