/*
 * Declares operations on adverts and their comments: listing categories, paging through adverts,
 * reading one advert, paging its comments, adding, editing and deleting comments, and setting
 * notifications. Every method returns void and reports through a listener interface nested here.
 * Failures go to MVC.ModelOperations.OnErrorListener, written in full because this interface does
 * not extend MVC.ModelOperations. Paged calls take an offset and a limit, and their listeners also
 * receive a hasMore flag, so a caller can keep asking for the next page while that flag is true.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.AddCommentData;
import ru.velrefen.domain.models.Advert;
import ru.velrefen.domain.models.AdvertCategory;
import ru.velrefen.domain.models.AdvertComment;
import ru.velrefen.domain.models.AttachedFile;
import ru.velrefen.domain.models.EditCommentData;

public interface AdvertModelOperations {

    void getCategories(CategoriesListener categoriesListener,
                       MVC.ModelOperations.OnErrorListener onErrorListener);

    void getCategory(long categoryId,
                CategoryListener categoryListener,
                MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * categoryId is a boxed Long, unlike the long taken by getCategory, so callers can pass null.
     */
    void getNews(Long categoryId,
                 int offset,
                 int limit,
                 ActualAdvertsListener actualAdvertsListener,
                 MVC.ModelOperations.OnErrorListener onErrorListener);

    void getAdvert(long advertId,
                   AdvertListener advertListener,
                   MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Pages through one advert's comments with offset and limit; CommentsListener reports whether
     * more remain.
     */
    void getComments(long advertId,
                     int offset,
                     int limit,
                     CommentsListener commentsListener,
                     MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Takes the comment id and the files to attach alongside the edit data. The listener type is
     * shared with addComment, so both calls hand back the resulting AdvertComment.
     */
    void editComment(long commentId, List<AttachedFile> files, EditCommentData commentData,
                           AddAdvertCommentListener addAdvertCommentListener,
                           MVC.ModelOperations.OnErrorListener onErrorListener);

    void addComment(List<AttachedFile> files, AddCommentData commentData,
                    AddAdvertCommentListener addAdvertCommentListener,
                    MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Success carries no data, so it goes to the plain OnSuccessListener instead of a dedicated
     * listener.
     */
    void advertToggleNotifications(long advert_id, boolean status,
                                   MVC.ModelOperations.OnSuccessListener onSuccessListener,
                                   MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * The listener receives the deleted comment's id, so a caller can drop that comment from a
     * loaded list without reloading.
     */
    void deleteAdvertComment(long advert_comment_id,
                             DeleteAdvertCommentListener deleteAdvertCommentListener,
                             MVC.ModelOperations.OnErrorListener onErrorListener);

    interface CategoriesListener {
        void onCategoriesLoaded(List<AdvertCategory> advertCategories);
    }

    interface CategoryListener {
        void onCategoryLoaded(AdvertCategory advertCategory);
    }

    interface ActualAdvertsListener {
        void onActualAdvertsLoaded(List<Advert> adverts, boolean hasMore);
    }

    interface AdvertListener {
        void onAdvertLoaded(Advert advert);
    }

    interface CommentsListener {
        void onCommentsLoaded(List<AdvertComment> advertComments, boolean hasMore);
    }

    interface AddAdvertCommentListener {
        void onAdvertCommentAdded(AdvertComment advertComment);
    }

    interface DeleteAdvertCommentListener {
        void onAdvertCommentDeleted(long advertCommentId);
    }

    interface AttachmentSizeListener {
        void onSizeLoaded(int size);
    }
}
