/*
 * Serializable holder for the three text values of a merged table cell group: goods name, price
 * type and sent car number. It has plain getters and setters and a toString that lists all three
 * with their field names.
 */
package app.station.tableview.binding;

import java.io.Serializable;

public class MergerCellsBean implements Serializable {
    /**
     * The fields are public as well as exposed through accessors, and nothing is checked or
     * defaulted, so a null passed in stays null.
     */
    public String goodsName;
    public String priceType;
    public String sendCarNum;

    public MergerCellsBean(String goodsName, String priceType, String sendCarNum) {
        this.goodsName = goodsName;
        this.priceType = priceType;
        this.sendCarNum = sendCarNum;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getSendCarNum() {
        return sendCarNum;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setSendCarNum(String sendCarNum) {
        this.sendCarNum = sendCarNum;
    }

    @Override
    public String toString() {
        return "MergerCellsBean{" +
                "goodsName='" + goodsName + '\'' +
                ", priceType='" + priceType + '\'' +
                ", sendCarNum='" + sendCarNum + '\'' +
                '}';
    }

}
