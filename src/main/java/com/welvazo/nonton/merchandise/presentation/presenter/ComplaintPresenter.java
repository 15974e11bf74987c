/*
 * Runs a complaint conversation about one product in one order. initComplaint stores the product,
 * order and merchant ids, then fetches all complaints and picks the one matching this order and
 * product; its id is kept in complaintId and its chat is loaded. Posting a new complaint also sets
 * complaintId, and replies go to that id. After a reply the whole lookup runs again, which reloads
 * the chat. Each request builds a domain interactor from the shared Repository and reports to the
 * view through a DefaultSubscriber.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.domain.GetAllComplaints;
import com.welvazo.nonton.merchandise.domain.GetComplaint;
import com.welvazo.nonton.merchandise.domain.PostComplaint;
import com.welvazo.nonton.merchandise.domain.PostReplyComplaint;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.ComplaintContract;
import com.welvazo.nonton.merchandise.presentation.modelview.ComplaintChat;

import java.util.List;

import retrofit.RetrofitError;

public class ComplaintPresenter implements ComplaintContract.Presenter {

    private boolean flagNewComplaint = true;
    /**
     * Set by initComplaint; the matching in getAllComplaintsProduct and the ids sent by
     * makeNewComplaint depend on them, so initComplaint must come first.
     */
    private String productId;
    private String orderId;
    private int merchantId;
    private String subject;
    private String message;

    /**
     * Id of the current conversation, set by a match in getAllComplaintsProduct or by a successful
     * makeNewComplaint; replyComplaint sends to it.
     */
    private String complaintId;

    private Repository repository;
    private ComplaintContract.View view;

    private GetAllComplaints getAllComplaints;
    private PostComplaint postComplaint;
    private PostReplyComplaint postReplyComplaint;
    private GetComplaint getComplaint;

    //initializer
    public ComplaintPresenter(Repository repository, ComplaintContract.View view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void initComplaint(String productId, String orderId, int merchantId) {
        this.productId = productId;
        this.orderId = orderId;
        this.merchantId = merchantId;
        getAllComplaintsProduct();
    }

    /**
     * The complaints are fetched without any filter; the order and product match is made here, on
     * the client side.
     */
    @Override
    public void getAllComplaintsProduct() {
        getAllComplaints = new GetAllComplaints(repository);
        getAllComplaints.execute(new DefaultSubscriber<List<ComplaintChat>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(List<ComplaintChat> complaintChats) {
                // count tracks entries that do not match. Example: three complaints, none with
                // this order and product id, give count 3, equal to the size, so the view shows an
                // empty conversation and is marked as new. One match gives count 2, and the chat
                // of the match is loaded instead. A null or empty list produces no view call.
                int count = 0;
                if (complaintChats != null && complaintChats.size() > 0) {
                    for (int i = 0; i < complaintChats.size(); i++) {
                        if (complaintChats.get(i).getOrderId().equals(orderId) && complaintChats.get(i).getProductId().equals(productId)) {
                            complaintId = complaintChats.get(i).getComplaintId();
                            getComplaint(complaintId);
                        }else{
                            count++;
                        }
                    }
                    if (count == complaintChats.size()){
                        view.showEmptyComplaint();
                        view.setComplaintNew(true);
                    }
                }
            }
        });
    }

    /**
     * Uses the ids stored by initComplaint; the subject and message are set on the interactor
     * before execute.
     */
    @Override
    public void makeNewComplaint(String subject, String message) {
        postComplaint = new PostComplaint(repository, productId, orderId, merchantId);
        postComplaint.setSubject(subject);
        postComplaint.setMessage(message);
        postComplaint.execute(new DefaultSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                // Every failure, an HTTP 400 or any other, reaches the view.
                if (e instanceof RetrofitError){
                    RetrofitError retrofitError = (RetrofitError) e;
                    if (retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 400){
                        e.printStackTrace();
                    }
                }
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(String complaintId) {
                if (complaintId != null){
                    // Kept so that the next message replies to this complaint.
                    ComplaintPresenter.this.complaintId = complaintId;
                    // The view leaves new-complaint mode and clears its input before the fresh
                    // chat is fetched.
                    view.setComplaintNew(false);
                    view.eraseFieldChat();
                    getComplaint(complaintId);
                }
            }
        });
    }

    @Override
    public void replyComplaint(String message) {
        // complaintId must already be set by getAllComplaintsProduct or makeNewComplaint.
        postReplyComplaint = new PostReplyComplaint(repository, complaintId);
        postReplyComplaint.setMessage(message);
        postReplyComplaint.execute(new DefaultSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(String response) {
                // Only the exact reply "OK" counts as success; any other text is wrapped in a
                // Throwable and shown. On success the full lookup runs again, which reloads the
                // chat through the matching step.
                if (response.equals("OK")){
                    view.setComplaintNew(false);
                    view.eraseFieldChat();
                    getAllComplaintsProduct();
                }else{
                    view.showErrorMessage(new Throwable(response));
                }
            }
        });
    }

    /**
     * Loads one conversation by id and hands only its chat messages to the view.
     */
    private void getComplaint(String complaintId){
        getComplaint = new GetComplaint(repository, complaintId);
        getComplaint.execute(new DefaultSubscriber<ComplaintChat>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(ComplaintChat complaintChat) {
                view.showAllComplaints(complaintChat.getChatMessage());
            }
        });
    }

    @Override
    public void destroyView() {
        if (postComplaint != null) {
            postComplaint.unsubscribe();
        }
        if (getAllComplaints != null){
            getAllComplaints.unsubscribe();
        }
    }
}
