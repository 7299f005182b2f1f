package com.pridevex.gasstation.common.enpty;

import java.util.List;

/**
 * A working menu with its sub-menus, stored as JSON by PreManager.
 */
public class WorkIconBean {
    /**
     * Null when the stored JSON has no subMenus, so check it before iterating.
     */
    public List<SubMenusBean> subMenus;

    public List<SubMenusBean> getSubMenus() {
        return subMenus;
    }

    public static class SubMenusBean {
        public int id;

        public int getId() {
            return id;
        }
    }
}
