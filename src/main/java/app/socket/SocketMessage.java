/*
 * Holds one socket message and its two user blocks, which SocketClient's heartbeat fills and turns
 * into JSON with Gson. Gson names JSON keys after fields, so the keys are msgType,
 * businessTypeCode, contextType, context, clientTypeId, target and sendUser. The head set through
 * setHead is stored in target and goes out under that key. SendUser turns null strings into empty
 * ones in both its setters and getters. MessageHead and the outer text fields keep whatever they
 * are given.
 */
package app.socket;

import java.io.Serializable;

public class SocketMessage implements Serializable {

    public int msgType;

    public String businessTypeCode;

    public int contextType;

    // 消息内容
    public String context;

    // 客户端类型
    public String clientTypeId;
    /**
     * getHead/setHead and getTarget/setTarget both read and write this one field.
     */
    public MessageHead target;
    public SendUser sendUser;

    public MessageHead getHead() {
        return target;
    }

    public void setHead(MessageHead head) {
        this.target = head;
    }

    public SendUser getSendUser() {
        return sendUser;
    }

    public void setSendUser(SendUser sendUser) {
        this.sendUser = sendUser;
    }

    public MessageHead getTarget() {
        return target;
    }

    public void setTarget(MessageHead target) {
        this.target = target;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int type) {
        this.msgType = type;
    }

    public String getBusinessTypeCode() {
        return businessTypeCode;
    }

    public void setBusinessTypeCode(String businessTypeCode) {
        this.businessTypeCode = businessTypeCode;
    }

    public int getContextType() {
        return contextType;
    }

    public void setContextType(int contextType) {
        this.contextType = contextType;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    /**
     * Null becomes an empty string here; with no getter, the value is read only through the public
     * field or serialization.
     */
    public void setClientTypeId(String clientTypeId) {
        if (clientTypeId == null) {
            clientTypeId = "";
        }
        this.clientTypeId = clientTypeId;
    }

    /**
     * A null passed in becomes "" when stored, and the getters also return "" for nulls written
     * straight to the public fields.
     */
    public static class SendUser implements Serializable {
        public String roleId;
        public String clientTypeId;
        public String groupId;
        public String token;

        public String getRoleId() {
            return roleId == null ? "" : roleId;
        }

        public void setRoleId(String roleIds) {
            if (roleIds == null) {
                roleIds = "";
            }
            this.roleId = roleIds;
        }

        public String getClientTypeId() {
            return clientTypeId == null ? "" : clientTypeId;
        }

        public void setClientTypeId(String clientTypeIds) {
            if (clientTypeIds == null) {
                clientTypeIds = "";
            }
            this.clientTypeId = clientTypeIds;
        }

        public String getGroupId() {
            return groupId == null ? "" : groupId;
        }

        public void setGroupId(String groupId) {
            if (groupId == null) {
                groupId = "";
            }
            this.groupId = groupId;
        }

        public String getToken() {
            return token == null ? "" : token;
        }

        public void setToken(String token) {
            if (token == null) {
                token = "";
            }
            this.token = token;
        }
    }

    /**
     * Values pass through unchanged, so a null token or id stays null; Gson by default leaves null
     * fields out of the JSON.
     */
    public static class MessageHead implements Serializable {
        public String roleId;
        public String clientTypeId;
        public String groupId;
        public String token;
        public String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleIds) {
            this.roleId = roleIds;
        }

        public String getClientTypeId() {
            return clientTypeId;
        }

        public void setClientTypeId(String clientTypeIds) {
            this.clientTypeId = clientTypeIds;
        }


        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {

            this.token = token;
        }
    }
}
