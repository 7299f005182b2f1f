/*
 * Plain message object that pairs an integer code with an arbitrary payload. Its fields are public
 * and also have getters and setters, so both ways of access read and write the same state.
 */
package com.pridevex.gasstation.common.enpty.eventbusBean;

/**
 * Class note: 通用的eventbus 类型
 */
public class EventMsg {
    /**
     * Set by the constructors. It stays 0 when the no-argument constructor is used.
     */
    public int code;

    public Object obg;

    public EventMsg() {
    }

    public EventMsg(int code) {
        this.code = code;
    }

    public EventMsg(int code, Object obg) {
        this.code = code;
        this.obg = obg;
    }

    /**
     * 获取   code
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取   obg
     */
    public Object getObg() {
        return obg;
    }

    /**
     * 设置   code
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 设置   obg
     */
    public void setObg(Object obg) {
        this.obg = obg;
    }

}
