/*
 * Framework module that runs when the framework starts it. It registers IMUseCase with the
 * use-case manager and adds a router rule that opens the customer-service chat screen. The rule
 * reads the route parameters and hands them to ChatModel.
 */
package com.cyroza.im;

import android.content.Context;

import com.cyroza.im.customerservice.chat.model.ChatModel;
import com.cyroza.im.sb.IMUseCase;
import com.mx.framework.model.UseCaseManager;
import com.mx.router.Pipe;
import com.mx.router.RouteRule;
import com.mx.router.Router;

/**
 * 客服module
 */
public class IMModule extends com.mx.framework.Module {

    private static volatile IMModule instance;

    public static IMModule getInstance() {
        if (instance == null) {
            synchronized (IMModule.class) {
                if (instance == null) {
                    instance = new IMModule();
                }
            }
        }
        return instance;
    }


    @Override
    protected void onStart(UseCaseManager manager) {
        // 注册usecase
        manager.register(IMUseCase.class);

        //===============跳转到客服聊天界面=====================
        Router.getDefault().registerRule("chat/imChatActivityOpen", new RouteRule() {
            @Override
            public void handleRoute(Pipe pipe) {
                Context context = pipe.getContext();
                // Missing parameters fall back to userType 0, an empty nickname and userId -1, and
                // the chat task still starts with those values.
                int userType = pipe.getIntParameter("userType", 0);
                String nickname = pipe.getStringParameter("nickname", "");
                long userId = pipe.getLongParameter("userId", -1L);
                ChatModel.getInstance().openIMChatActivityTask(context, userId, userType, nickname);
                // Success is signalled right after the task is started, and nothing returned by
                // openIMChatActivityTask is checked first.
                pipe.success();
            }
        });
    }
}
