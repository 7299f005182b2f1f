package app.gas.pay.entity;

/**
 * A bank card, carried by BandCardBean.
 */
public class BankcardEntity {
}
