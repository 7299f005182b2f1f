package app.gas.pay.entity;

/**
 * A virtual account, carried by BandCardBean.
 */
public class VaccountEntity {
}
