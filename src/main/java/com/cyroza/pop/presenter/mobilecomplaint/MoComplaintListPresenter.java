/*
 * Drives the member complaint list for a shop and status. It handles a fresh load, page-by-page
 * loading on scroll, paging through search results, and opening a complaint's detail screen for a
 * result. Normal paging and search paging keep separate counters, page and searchPage, but share
 * the loadingMore flag, so a pending request of either kind blocks the other. Each counter moves
 * forward only when a page arrives with items.
 */
package com.cyroza.pop.presenter.mobilecomplaint;

import android.os.Bundle;

import com.cyroza.pop.bean.mobilecomplaint.ComplaintsBean;
import com.cyroza.pop.bean.mobilecomplaint.MoComplaintListBean;
import com.cyroza.pop.bean.mobilecomplaint.SearchMoComplaintBean;
import com.cyroza.pop.contract.mobilecomplaint.MoComplaintListContract;
import com.cyroza.pop.model.mobilecomplaint.MoComplaintListModel;
import com.cyroza.pop.ui.activity.mobilecomplaint.MoComplaintDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MoComplaintListPresenter extends MoComplaintListContract.MoComplaintListPresenter {
    /**
     * Next status-list page to request. loadLatestList(String, String) sets it to 1, and it goes
     * up after each success with items.
     */
    private int page;
    /**
     * Shared by loadMoreList and loadMoreListBySearch. It is set before a request and cleared in
     * both of its callbacks.
     */
    private boolean loadingMore;
    /**
     * Search paging starts at 2, so the first search load-more asks for page 2. setmCurrentIndex()
     * puts it back to 2.
     */
    private int searchPage = 2;

    /**
     * Returns a newly created model on each call.
     */
    @Override
    public MoComplaintListContract.IMoComplaintListModel getModel() {
        return createModel();
    }

    public static MoComplaintListPresenter create() {
        return new MoComplaintListPresenter();
    }

    public MoComplaintListContract.IMoComplaintListModel createModel() {
        return MoComplaintListModel.newInstance();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void loadLatestList() {

    }

    @Override
    public void loadMoreList() {

    }

    @Override
    public void loadLatestList(String shopId,String status){
        // page restarts at 1 here, but searchPage keeps its value.
        page = 1;
        mIView.showLoadding();
        mRxManager.add(mIModel.getMemberComplaintList(shopId,status,page)
                .subscribe(new Consumer<MoComplaintListBean>() {
                    @Override
                    public void accept(MoComplaintListBean moComplaintListBean) throws Exception {
                        if (null == mIView){
                            return;
                        }
                        mIView.hideLoadding();
                        // Code 200 with complaints moves page to 2 for the next load-more, and an
                        // empty or missing list shows the empty state. Any other code is shown as
                        // a network error.
                        if (moComplaintListBean.getResult().getCode()==200){
                            if (moComplaintListBean.getData().getComplaints()!=null&&moComplaintListBean.getData().getComplaints().size()>0){
                                List<ComplaintsBean>  bean=moComplaintListBean.getData().getComplaints();
                                page++;
                                mIView.updateContentList(bean);
                            }else {
                                mIView.showNoData();
                            }
                         }else {
                            mIView.showNetworkError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (null == mIView){
                            return;
                        }
                        mIView.hideLoadding();
                        // The loading indicator is hidden either way, but a failure is reported
                        // only while the view says it is visible.
                        if(mIView.isVisiable()){
                            mIView.showNetworkError();
                        }
                    }
        }));
    }

    @Override
    public void loadMoreList(String shopId,String status) {
        // Also returns while a search load-more is pending, because both share this flag.
        if(!loadingMore){
            loadingMore = true;
            mRxManager.add(mIModel.getMemberComplaintList(shopId,status, page)
                    .subscribe( new Consumer<MoComplaintListBean>() {
                                    @Override
                                    public void accept(MoComplaintListBean moComplaintListBean) throws Exception {
                                        loadingMore = false;
                                        if (null == mIView){
                                            return;
                                        }
                                        if (moComplaintListBean.getResult().getCode()==200){
                                            // The check runs before page goes up, so it tests the
                                            // page just requested. Example: totalPage is 2 and
                                            // page is 2 after a fresh load; this call fetches page
                                            // 2 and page becomes 3. The next call requests page 3,
                                            // fails the check and shows the end of the list.
                                            if(page <= moComplaintListBean.getData().getTotalPage()){
                                                if (moComplaintListBean.getData().getComplaints()!=null&&moComplaintListBean.getData().getComplaints().size()>0){
                                                    page++;
                                                    mIView.updateContentList(moComplaintListBean.getData().getComplaints());
                                                }else {
                                                    mIView.showNoMoreData();
                                                }
                                            }else{
                                                mIView.showNoMoreData();
                                            }
                                         }else {
                                           // Any non-200 code ends in the load-more error. page is
                                           // unchanged, so a retry asks for the same page.
                                           mIView.showLoadMoreError();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        loadingMore = false;
                                        if (null == mIView){
                                            return;
                                        }
                                        mIView.showLoadMoreError();
                                    }
                            }
                    ));
        }
    }

    @Override
    public void loadMoreListBySearch(String search,String shopId){
        // Same scheme as loadMoreList, but it uses the search keyword and the searchPage counter.
        if(!loadingMore){
            loadingMore = true;
            mRxManager.add(mIModel.searchMemberComplaint(search,shopId, searchPage)
                    .subscribe( new Consumer<SearchMoComplaintBean>() {
                                    @Override
                                    public void accept(SearchMoComplaintBean bean) throws Exception {
                                        loadingMore = false;
                                        if (null == mIView){
                                            return;
                                        }
                                        if (bean.getResult().getCode()==200){
                                            // Example: totalPage is 3 and searchPage is 2; two
                                            // calls fetch pages 2 and 3 and leave searchPage at 4,
                                            // and the next call gets the end-of-list state.
                                            if(searchPage <= bean.getData().getTotalPage()){
                                                if (bean.getData().getComplaints()!=null&&bean.getData().getComplaints().size()>0){
                                                    searchPage++;
                                                    mIView.updateContentList(bean.getData().getComplaints());
                                                }else {
                                                    mIView.showNoMoreData();
                                                }
                                            }else{
                                                mIView.showNoMoreData();
                                            }
                                         }else {
                                           mIView.showLoadMoreError();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        loadingMore = false;
                                        if (null == mIView){
                                            return;
                                        }
                                        mIView.showLoadMoreError();
                                    }
                            }
                    ));
        }
    }

    /**
     * Resets only search paging; page and loadingMore are left as they are.
     */
    @Override
    public void setmCurrentIndex() {
        searchPage=2;
    }

    @Override
    public void onItemClick(int position, Object object, String viewId) {
        // object must be a ComplaintsBean or the cast throws; viewId is passed on as type.
        openComplaintDetail(position,(ComplaintsBean) object,viewId);
    }

    /**
     * Only the complaint id goes into the bundle, and the detail screen is started with request
     * code 1.
     */
    public void openComplaintDetail(int position,ComplaintsBean bean, String type){
        Bundle bundle = new Bundle();
        bundle.putString("complaintId",bean.getComplaintId());
        mIView.startNewActivityForResult1(MoComplaintDetailActivity.class,bundle,1);
    }
}
