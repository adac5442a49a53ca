/*
 * Callback passing a reply text together with the comment id and user name.
 */
package com.alritia.new_features.interactor;

public interface ReplyCommentInteractor {

    void OnReplyComment(String replyComment, String commentId, String userName);
}
