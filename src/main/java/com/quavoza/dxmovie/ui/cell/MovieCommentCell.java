/*
 * Renders one movie comment from the bound model: a circular avatar, the nickname, the reply and
 * like counts, the time and the text. It also handles taps on the like area. A like tap goes
 * through the config helper's login gate, then runs the model's like task with a dialog processor,
 * and on success it binds the same model again to redraw the cell. The click handler reads the
 * model stored by bind, so bind must run before any like tap can work.
 */
package com.quavoza.dxmovie.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.cm.MovieCommentCM;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongConfig;
import com.quavoza.dxmovie.ui.base.BaseView;
import com.solravia.android.controls.image.CircleBitmapNode;
import com.solravia.android.controls.image.glide.ImageTransform;
import com.solravia.android.model.IViewModel;
import com.solravia.android.task.task_extension.transponder.DialogProcesser;
import com.solravia.android.utils.ImageUtils;
import com.solravia.android.utils.TaskUtils;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;
import com.solravia.android.utils.ui_inject.ViewClick;

@Layout(id = R.layout.cell_movie_comment)
public class MovieCommentCell extends BaseView {
    @ViewById(id = R.id.avatarIV)               private ImageView                   avatarIV;
    @ViewById(id = R.id.nickNameTV)             private TextView                    nickNameTV;
    @ViewById(id = R.id.commentTV)              private TextView                    commentTV;
    @ViewById(id = R.id.commentIV)              private ImageView                   commentIV;
    @ViewById(id = R.id.commentLL)              private LinearLayout                commentLL;
    @ViewById(id = R.id.likeTV)                 private TextView                    likeTV;
    @ViewById(id = R.id.likeIV)                 private ImageView                   likeIV;
    @ViewById(id = R.id.likeLL)                 private LinearLayout                likeLL;
    @ViewById(id = R.id.dateTV)                 private TextView                    dateTV;
    @ViewById(id = R.id.contentTV)              private TextView                    contentTV;

    /**
     * Kept from the last bind so that the like handler can run this model's task and then rebind
     * it.
     */
    private MovieCommentCM cm;

    public MovieCommentCell(Context context) {
        super(context);
        init(context, null);
    }

    public MovieCommentCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    public void bind(IViewModel model) {
        cm = (MovieCommentCM)model;
        // The avatar is cropped to a circle by the transform, and a circular placeholder shows
        // until the image loads.
        ImageUtils.loadImage(cm.movieComment.userHead, R.drawable.placeholder_circle, avatarIV,
                new ImageTransform(new CircleBitmapNode()));
        nickNameTV.setText(cm.movieComment.nickName);
        // String.valueOf turns the counts into text, because an int passed straight to setText
        // would be read as a string resource id.
        commentTV.setText(String.valueOf(cm.movieComment.replyNum));
        likeTV.setText(String.valueOf(cm.movieComment.admireNum));
        dateTV.setText(cm.movieComment.commentTime);
        contentTV.setText(cm.movieComment.content);
    }

    /**
     * The like task is not started directly. It is handed to executeAfterUserLogined as a
     * Runnable, so it runs through the app's login check.
     */
    @ViewClick(ids = {R.id.likeLL})
    private void likeLL(View v) {
        DaixiongConfig.executeAfterUserLogined(new Runnable() {
            @Override
            public void run() {
                TaskUtils.loadData(getContext(), cm.likeOnExe(), new DialogProcesser(getContext()) {
                    @Override public void onSuccess(Object tipData) {
                        // Binding the stored model again redraws every field from it, so counts
                        // the task changed on that model become visible.
                        bind(cm);
                    }
                });
            }
        });
    }
}
