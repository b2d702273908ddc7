/*
 * Chooses chat bubble backgrounds by message subtype and sender side. Text color depends only on
 * the position argument, and every default avatar uses the chat_default drawable.
 */
package com.caltenex.band.my.im;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.caltenex.band.my.R;

/**
 * UI界面定制
 */
public class ChattingUICustom extends IMChattingPageUI {

    public ChattingUICustom(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean isSelf) {
        int result = R.drawable.bg_chat_l_bubble;
        int msgType = message.getSubType();
        // Subtypes 0 to 3 and 8 use the l bubble for own messages and the r bubble for others.
        // Subtypes 17 and 66 return -1, and any other subtype gets the SDK's own choice.
        switch (msgType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 8:
                result = isSelf ?
                        R.drawable.bg_chat_l_bubble :
                        R.drawable.bg_chat_r_bubble;
                break;
            case 17:
            case 66:
                result = -1;
                break;
            default:
                result = super.getMsgBackgroundResId(conversation, message, isSelf);
                break;

        }
        return result;
    }

    @Override
    public int getCustomTextColor(YWConversation conversation, boolean isRecive, int position) {
        // Only position 2 gets new_blue. Every other position uses the black text color, whatever
        // isRecive says.
        return position==2? R.color.new_blue:R.color.aliwx_text_color_black;
    }
    @Override
    public int getDefaultHeadImageResId() {

                return R.drawable.chat_default;

    }

}
