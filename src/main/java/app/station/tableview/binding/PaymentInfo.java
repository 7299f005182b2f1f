/*
 * Models one payment row of a table as three fields, type, price and code, each a PaymentField
 * that holds its text together with required and enabled flags. The value getters and setters turn
 * null into an empty string, so getValue hands back empty text instead of null. The text watchers
 * reach each field through the get...Field accessors and set its value directly.
 */
package app.station.tableview.binding;

import java.io.Serializable;

public class PaymentInfo implements Serializable {
    /**
     * As a non-static inner class, each field keeps a reference to its enclosing PaymentInfo, so
     * serializing a field also serializes that PaymentInfo.
     */
    public class PaymentField implements Serializable {
        public String value;
        public boolean required;
        public boolean enabled;

        public String getValue() {
            // Returns "" even when value was set to null directly through the public field.
            return value == null ? "" : value;
        }

        public void setValue(String value) {
            this.value = value == null ? "" : value;
        }

    }

    public PaymentField paymentType = new PaymentField();
    public PaymentField paymentPrice = new PaymentField();
    public PaymentField paymentCood = new PaymentField();

    /**
     * This constructor leaves required and enabled false for all three fields.
     */
    public PaymentInfo(String paymentType, String paymentPrice, String paymentCood) {
        this.paymentType.value = paymentType == null ? "" : paymentType;
        this.paymentPrice.value = paymentPrice == null ? "" : paymentPrice;
        this.paymentCood.value = paymentCood == null ? "" : paymentCood;
    }

    public PaymentInfo(String paymentType, boolean paymentTypeEnabled, boolean paymentTypeRequired,
                       String paymentPrice, boolean paymentPriceEnabled, boolean paymentPriceRequired,
                       String paymentCood, boolean paymentCoodEnabled, boolean paymentCoodRequired) {
        this.paymentType.value = paymentType == null ? "" : paymentType;
        this.paymentType.required = paymentTypeRequired;
        this.paymentType.enabled = paymentTypeEnabled;
        this.paymentPrice.value = paymentPrice == null ? "" : paymentPrice;
        this.paymentPrice.required = paymentPriceRequired;
        this.paymentPrice.enabled = paymentPriceEnabled;
        this.paymentCood.value = paymentCood == null ? "" : paymentCood;
        this.paymentCood.required = paymentCoodRequired;
        this.paymentCood.enabled = paymentCoodEnabled;
    }

    public String getPaymentCood() {
        return paymentCood.getValue();
    }

    public PaymentField getPaymentCoodField() {
        return paymentCood;
    }

    public String getPaymentPrice() {
        return paymentPrice.getValue();
    }

    public PaymentField getPaymentPriceField() {
        return paymentPrice;
    }

    public String getPaymentType() {
        return paymentType.getValue();
    }

    public PaymentField getPaymentTypeField() {
        return paymentType;
    }

    public void setPaymentCood(String paymentCood) {
        this.paymentCood.value = paymentCood == null ? "" : paymentCood;
    }

    public void setPaymentPrice(String paymentPrice) {
        this.paymentPrice.value = paymentPrice == null ? "" : paymentPrice;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType.value = paymentType == null ? "" : paymentType;
    }
}
