/*
 * Error kinds reported to the UI, each carrying a code string, a string resource id and a note.
 * DATA_ERROR starts with an empty code and resId 0, and the others carry fixed codes. Enum
 * constants are single shared instances, so each setter changes the constant for every holder and
 * returns it for chaining.
 */
package com.selvenor.transport.model.response.error;

public enum ErrorCode {
    /**
     * 请求接口返回异常
     */
    DATA_ERROR,
    VOLLEY_ERROR("-200", -200),
    NETWORK_ERROR("-100", -100);
    private String code = "";

    private int resId = 0;
    private String note = "";

    private ErrorCode(String code, int resId) {
        this.code = code;
        this.resId = resId;
    }

    private ErrorCode() {
    }


    public String getNote() {
        return note;
    }

    public ErrorCode setNote(String note) {
        this.note = note;
        return this;
    }

    public String getCode() {
        return code;
    }

    public ErrorCode setCode(String code) {
        this.code = code;
        return this;
    }

    public int getResId() {
        return resId;
    }

    public ErrorCode setResId(int resId) {
        this.resId = resId;
        return this;
    }

    @Override
    public String toString() {
        return "error :" + note;
    }
}
