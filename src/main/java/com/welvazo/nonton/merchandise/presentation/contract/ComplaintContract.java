/*
 * MVP contract for the complaint chat. initComplaint takes the product, order and merchant, which
 * are the constructor arguments of PostComplaint. makeNewComplaint carries only the subject and
 * message, the values PostComplaint takes through its setters. The view shows the chat as a list
 * of Conversation and can clear the input field.
 */
package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.Conversation;

import java.util.List;

public interface ComplaintContract {

    interface View {

        void showErrorMessage(Throwable throwable);

        void showAllComplaints(List<Conversation> conversations);

        void eraseFieldChat();

        void setComplaintNew(boolean isComplaintNew);

        void showEmptyComplaint();
    }

    interface Presenter {

        void destroyView();

        void initComplaint(String productId, String orderId, int merchantId);

        void getAllComplaintsProduct();

        void makeNewComplaint(String subject, String message);

        void replyComplaint(String message);
    }
}
