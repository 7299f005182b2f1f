/*
 * Plain holder for a module's id, name, license, start and length. Its getters and setters turn
 * null strings into empty strings.
 */
package app.common.base;

public class ModuleInfo {
    public int length;
    public String license;
    public int modId;
    public String module;
    public int start;

    public int getLength() {
        return this.length;
    }

    /**
     * The fields are public and may never be set, so the getter also maps null to "".
     */
    public String getLicense() {
        String str = this.license;
        return str == null ? "" : str;
    }

    public int getModId() {
        return this.modId;
    }

    public String getModule() {
        String str = this.module;
        return str == null ? "" : str;
    }

    public int getStart() {
        return this.start;
    }

    public void setLength(int i) {
        this.length = i;
    }

    /**
     * Stores "" for null, so getLicense never has to rely on the null fallback after a set.
     */
    public void setLicense(String str) {
        if (str == null) {
            str = "";
        }
        this.license = str;
    }

    public void setModId(int i) {
        this.modId = i;
    }

    public void setModule(String str) {
        if (str == null) {
            str = "";
        }
        this.module = str;
    }

    public void setStart(int i) {
        this.start = i;
    }
}
