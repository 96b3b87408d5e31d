package com.cyroza.im.config.message.controller;

/**
 * Singleton holding an IMessageController supplied from outside. It implements the same interface,
 * which declares no methods.
 */
public class GIMMessageController implements IMessageController {

    private static GIMMessageController instance;

    public static GIMMessageController getInstance() {
        if (null == instance) {
            synchronized (GIMMessageController.class) {
                if (null == instance) {
                    instance = new GIMMessageController();
                }
            }
        }
        return instance;
    }

    private IMessageController messageController;

    private GIMMessageController() {
    }

    /**
     * A later call replaces the earlier controller. Null is accepted.
     */
    public void setMessageController(IMessageController controller) {
        messageController = controller;
    }

}
