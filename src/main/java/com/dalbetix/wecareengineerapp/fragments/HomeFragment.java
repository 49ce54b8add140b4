/*
 * onCreateView binds the tab layout and pager, onViewCreated builds the pager adapter, and every
 * onResume sends the task-list request through Retrofit. The reply goes to setTaskList on success,
 * to logout on an expired token, or to sendError otherwise. setTaskList fills tabCounts and
 * countsLoaded, which HomePagerAdapter.getPageTitle reads, and then calls the four static
 * listeners that the tab fragments set. init must run before getTaskList, because both the
 * callbacks and the no-internet path use viewPager and homePagerAdapter; onViewCreated comes
 * before onResume, which keeps that order.
 */
package com.dalbetix.wecareengineerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbetix.wecareengineerapp.DTOs.TaskResponseData;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.apis.WeCareApi;
import com.dalbetix.wecareengineerapp.apis.responce.TasksResponse;
import com.dalbetix.wecareengineerapp.base.HTTPS;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.classes.ConnectivityReceiver;
import com.dalbetix.wecareengineerapp.classes.Functions;
import com.dalbetix.wecareengineerapp.databases.SharedPreferencesDatabase;
import com.dalbetix.wecareengineerapp.fragments.home_fragments.ComplatedFragment;
import com.dalbetix.wecareengineerapp.fragments.home_fragments.PartPendingFragment;
import com.dalbetix.wecareengineerapp.fragments.home_fragments.PendingFragment;
import com.dalbetix.wecareengineerapp.fragments.home_fragments.TaskListener;
import com.dalbetix.wecareengineerapp.fragments.home_fragments.TodayFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The four task tabs. Each time it is shown or resumed it loads the engineer's task lists, stores
 * the four arrays as JSON text in shared preferences, shows the counts in the tab titles and tells
 * the tab fragments, which register themselves here, to re-read them.
 */
public class HomeFragment extends Fragment {

    private static final String TAG = "HomeFragment";

    /**
     * Static, so a tab fragment can register without a reference to this fragment. The slots
     * outlive this HomeFragment, the next registration overwrites them, and the tests reset them
     * to null before each run.
     */
    private static TaskListener assignListener;
    private static TaskListener acceptListener;
    private static TaskListener partPendingListener;
    private static TaskListener completedListener;

    /**
     * Set to the activity in onCreateView, and used for preferences, resources and toasts from the
     * callbacks.
     */
    private Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HomePagerAdapter homePagerAdapter;
    /**
     * The order matches getItem's positions and tabCounts' indexes, and the length is the page
     * count.
     */
    private String[] tabTitles = {"Today", "Pending", "Part Pending", "Completed"};
    /**
     * Index i holds the count shown after tabTitles[i], taken from the assign, accept, part
     * pending and completed counts in that order.
     */
    private int[] tabCounts = new int[4];
    /**
     * Stays false until the first successful load, so titles show no count before then, for
     * example "Today" rather than "Today (0)".
     */
    private boolean countsLoaded = false;

    /**
     * The tab fragments call these setters; passing null clears a slot, and setTaskList and
     * sendError skip null slots.
     */
    public static void setAssignListener(TaskListener listener) {
        assignListener = listener;
    }

    public static void setAcceptListener(TaskListener listener) {
        acceptListener = listener;
    }

    public static void setPartPendingListener(TaskListener listener) {
        partPendingListener = listener;
    }

    public static void setCompletedListener(TaskListener listener) {
        completedListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        context = getActivity();
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the pager before onResume's first getTaskList, whose callbacks use
        // homePagerAdapter and viewPager.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another activity, so counts and lists are
        // reloaded after a call changes state elsewhere.
        getTaskList();
    }

    private void init() {
        homePagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        // All four tabs stay created, so each of them is registered and refreshed on every load.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(homePagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void getTaskList() {
        // Without a connection no request is made; the tabs only get the no-internet error.
        if (ConnectivityReceiver.isConnected(context)) {
            // The token and engineer id are read again on each load, so the request always uses
            // what preferences hold now.
            String token = WeCareConfig.getSharedPreferenceDatabase(context).getStringData(getResources().getString(R.string.SHARED_TOKEN_TRANSACTION));
            String engineerId = WeCareConfig.getSharedPreferenceDatabase(context).getStringData(getResources().getString(R.string.SHARED_ENGINEER_ID));
            // Retrofit's enqueue runs the request off the main thread and, on Android, delivers
            // onResponse or onFailure on the main thread, where views may be touched.
            WeCareConfig.getRetrofit(context).create(WeCareApi.class).getTaskList(token, engineerId).enqueue(new Callback<TasksResponse>() {
                @Override
                public void onResponse(Call<TasksResponse> call, Response<TasksResponse> response) {
                    // The answer may come after the user has left Home.
                    if (!isAdded()) {
                        return;
                    }
                    // An HTTP error status or an empty body is reported as the generic server
                    // error, without looking at the body's code.
                    if (response.isSuccessful() && response.body() != null) {
                        TasksResponse tasksResponse = response.body();
                        // The body carries its own code: success stores the lists, token expired
                        // logs out, and any other code forwards the server's message to the tabs.
                        if (tasksResponse.getCode() == HTTPS.SUCCESS) {
                            setTaskList(tasksResponse.getData());
                        } else if (tasksResponse.getCode() == HTTPS.TOKEN_EXPIRED) {
                            Functions.showToastBar(context, tasksResponse.getMsg());
                            Functions.logout(context);
                            // The hosting activity is finished, so Home does not stay on screen
                            // with a cleared session.
                            getActivity().finish();
                        } else {
                            sendError(tasksResponse.getMsg());
                        }
                    } else {
                        sendError(getResources().getString(R.string.ERROR_SERVER_ERROR));
                    }
                }

                @Override
                public void onFailure(Call<TasksResponse> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    // String.valueOf turns a null message into the text "null" before logging.
                    Functions.showLogE(TAG, String.valueOf(t.getMessage()));
                    sendError(getResources().getString(R.string.ERROR_SERVER_ERROR));
                }
            });
        } else {
            // Sent after the ViewPager's layout, once a new Home's tabs have registered themselves.
            viewPager.post(() -> sendError(context.getString(R.string.ERROR_NO_INTERNET)));
        }
    }

    /**
     * Stores the four arrays as JSON text under the keys the tab fragments read, then shows the
     * counts and tells each registered tab to re-read its array.
     */
    private void setTaskList(TaskResponseData data) {
        SharedPreferencesDatabase database = WeCareConfig.getSharedPreferenceDatabase(context);
        // All four lists are written before any listener is told, so a tab that re-reads on
        // taskListRefresh finds the new text.
        database.addStringData(getResources().getString(R.string.SHARED_TASK_ASSIGN), String.valueOf(data.getJsonArrayAssignList()));
        database.addStringData(getResources().getString(R.string.SHARED_TASK_ACCEPT), String.valueOf(data.getJsonArrayAcceptList()));
        database.addStringData(getResources().getString(R.string.SHARED_TASK_PART_PENDING), String.valueOf(data.getJsonArrayPartPendingList()));
        database.addStringData(getResources().getString(R.string.SHARED_TASK_COMPLETED), String.valueOf(data.getJsonArrayCompletedList()));

        // The counts come from the server's count fields, not from the array lengths.
        tabCounts[0] = data.getAssignListCount();
        tabCounts[1] = data.getAcceptListCount();
        tabCounts[2] = data.getPartPendingListCount();
        tabCounts[3] = data.getCompletedListCount();
        countsLoaded = true;
        // The tab layout takes its titles again from the adapter.
        homePagerAdapter.notifyDataSetChanged();

        // Listeners are called in tab order; null entries are tabs that have not registered yet.
        for (TaskListener listener : listeners()) {
            if (listener != null) {
                listener.taskListRefresh();
            }
        }
    }

    /**
     * Forwards the same message to every registered tab and shows nothing itself, so with no tab
     * registered the error is dropped.
     */
    private void sendError(String message) {
        for (TaskListener listener : listeners()) {
            if (listener != null) {
                listener.error(message);
            }
        }
    }

    /** The four tabs' listeners; a tab not created yet has none. */
    private static TaskListener[] listeners() {
        return new TaskListener[]{assignListener, acceptListener, partPendingListener, completedListener};
    }

    /**
     * As an inner class it reads this fragment's tabTitles, tabCounts and countsLoaded. Because it
     * is built on the child fragment manager, the tab fragments belong to Home.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {

        HomePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position past 2 falls to default; getCount keeps positions within 0 to 3.
            switch (position) {
                case 0:
                    return new TodayFragment();
                case 1:
                    return new PendingFragment();
                case 2:
                    return new PartPendingFragment();
                default:
                    return new ComplatedFragment();
            }
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For example, tabCounts[1] = 3 gives "Pending (3)".
            if (countsLoaded) {
                return tabTitles[position] + " (" + tabCounts[position] + ")";
            }
            return tabTitles[position];
        }
    }
}
