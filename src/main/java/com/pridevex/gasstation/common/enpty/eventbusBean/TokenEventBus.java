/*
 * Carries an integer message and an optional payload for the event bus. PortCallback posts one
 * with Constant.TOKEN_CODE_999 whenever a response reports Constant.TOKEN_CODE_99.
 */
package com.pridevex.gasstation.common.enpty.eventbusBean;

/**
 * Class note: token 相关的 eventbus 类型
 */

public class TokenEventBus {

    public int message;
    public Object obg;

    /**
     * The payload stays null with this constructor.
     */
    public TokenEventBus(int message) {
        this.message = message;
    }

    public TokenEventBus(int message, Object obg) {
        this.message = message;
        this.obg = obg;
    }

    public int getMessage() {
        return message;
    }


    public Object getObg() {
        return obg;
    }


    public void setMessage(int message) {
        this.message = message;
    }


    public void setObg(Object obg) {
        this.obg = obg;
    }
}
