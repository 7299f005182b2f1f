package app.gas.core.common.widget.picker;

/**
 * A picker item: a shown name and the value behind it.
 */
public class GoodsItem {
    public String name;
    public Object value;

    /**
     * A name-only item; its value is null.
     */
    public GoodsItem(String name) {
        this(name, null);
    }

    public GoodsItem(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
