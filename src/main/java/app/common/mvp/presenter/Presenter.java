package app.common.mvp.presenter;

/** A screen's presenter. AddressListActivity only declares a field of this type; nothing calls it. */
public interface Presenter {
}
