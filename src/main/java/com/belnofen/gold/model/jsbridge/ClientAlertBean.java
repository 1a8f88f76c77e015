/*
 * Describes a native dialog a web page asks for: a title, a message and its buttons, each naming a
 * page handler and the data to call it with.
 */
package com.belnofen.gold.model.jsbridge;

import java.util.List;

/**
 * 网页请求弹出的原生对话框. actionArray holds the buttons, in order.
 */
public class ClientAlertBean {

    private String title;   //标题
    private String message;   //内容
    /**
     * Stays null when the page sends no buttons; nothing here supplies a default button.
     */
    private List<ActionArrayBean> actionArray;   //按钮

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ActionArrayBean> getActionArray() {
        return actionArray;
    }

    public void setActionArray(List<ActionArrayBean> actionArray) {
        this.actionArray = actionArray;
    }

    /**
     * One button of the dialog. When it is pressed the web view calls the page handler named
     * handlerName with data.
     */
    public static class ActionArrayBean {

        private String title;   //按钮文字
        /**
         * Only the name is kept; nothing here checks that the page has a handler by that name.
         */
        private String handlerName; //点击后回调的 js handler
        /**
         * Passed on as text, as it came; it is not parsed here.
         */
        private String data;    //回调参数

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHandlerName() {
            return handlerName;
        }

        public void setHandlerName(String handlerName) {
            this.handlerName = handlerName;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
