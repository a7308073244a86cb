/*
 * Shows the child areas under one parent code as a tappable list and reports each tap to the host
 * activity. The bundle from newInstance is read in onCreate, before onCreateView uses parentCode
 * and level. For level 4 the list is fetched through RechargeManager behind a progress dialog.
 * Every other level is read at once from the local CityImpl store. The adapter holds the same
 * cities list as the fragment, so filling that list and calling notifyDataSetChanged is all it
 * takes to refresh the rows.
 */
package app.ui.area;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import common.app.R;
import common.app.base.model.http.bean.Result;
import common.app.mall.db.City;
import common.app.mall.db.CityImpl;

import app.dialog3.ProgressDialog2;

import app.recharge.RechargeManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AreaFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String ARG_PARENT_ID = "parentCode";
    private static final String ARG_LEVEL = "level";


    public String parentCode;
    public int level;

    public ListView listView;
    public CityAdapter adapter;
    public ProgressDialog2 loadingDialog;
    public CityPickListener listener;

    /**
     * Defaults to false and is handed unchanged to onCitySelected with every tap.
     */
    public boolean selectable = false;
    public RechargeManager repository = RechargeManager.getInstance();

    /**
     * The adapter keeps this same list object, so the fragment must change it in place and never
     * replace it.
     */
    public List<City> cities = new ArrayList<>();

    /**
     * Arguments survive fragment recreation, unlike constructor parameters, which is why the
     * values travel in a Bundle.
     */
    public static AreaFragment newInstance(String parentCode, int level) {
        AreaFragment fragment = new AreaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARENT_ID, parentCode);
        args.putInt(ARG_LEVEL, level);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AreaFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement CityPickListener; any other host fails here at attach time
        // rather than later on the first tap.
        if (context instanceof CityPickListener) {
            listener = (CityPickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, parentCode stays null and level stays 0, so onCreateView takes the
        // local branch and queries the root code "0".
        if (getArguments() != null) {
            parentCode = getArguments().getString(ARG_PARENT_ID);
            level = getArguments().getInt(ARG_LEVEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_area, container, false);
        listView = view.findViewById(R.id.refresh_list_view);
        listView.setOnItemClickListener(this);

        loadingDialog = new ProgressDialog2(getContext(), getContext().getString(R.string.hold_on));
        // The fragment can outlive its view, and this list persists with it; clearing it before
        // the new adapter is built keeps a rebuilt view from showing every entry twice.
        cities.clear();
        adapter = new CityAdapter(getContext(), cities);
        listView.setAdapter(adapter);

        // Levels other than 4 come from the local database, level 4 is loaded remotely
        if (level != 4) {
            CityImpl dao = new CityImpl();
            // A null or empty parent code is treated as the root, "0".
            if (TextUtils.isEmpty(parentCode)) parentCode = "0";
            List<City> cityList = dao.queryChild(parentCode);
            // The rows are added before the view is returned, so the list picks them up when it is
            // first laid out.
            cities.addAll(cityList);
        } else {
            // The remote load finishes later and appends to the list through its callback.
            startLoad();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is null, taps that arrive after detach are dropped in onItemClick.
        listener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> sender, View view, int position, long id) {
        // The item is read from the adapter that raised the event, which is the cities list.
        City city = (City) sender.getAdapter().getItem(position);
        if (city == null) return;
        if (listener != null) {
            listener.onCitySelected(city, level, selectable);
        }
    }

    /**
     * Row adapter over the fragment's list, which it receives by reference and never copies.
     */
    public class CityAdapter extends BaseAdapter {
        public List cities;
        public int lastPosition;

        public CityAdapter(Context context, List<City> datas) {
            cities = datas;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.area_list_item, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.nameView = convertView.findViewById(android.R.id.text1);

                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            City city = (City) cities.get(position);

            holder.nameView.setText(city.getName());

            // Rows at a higher position than the last one drawn slide up from twice their height
            // over 500 ms; for example, after row 3 was drawn, row 4 animates and row 2 does not.
            // While lastPosition is 0 nothing animates.
            if (this.lastPosition < position && this.lastPosition != 0) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(convertView, "translationY", convertView.getHeight() * 2, 0);
                animator.setDuration(500).start();
            }
            this.lastPosition = position;

            return convertView;
        }

        public class ViewHolder {
            public TextView nameView;
        }
    }

    private void startLoad() {
        // The dialog is dismissed first, whatever the outcome. A successful non-empty result is
        // appended and shown. A successful empty result changes nothing. A failure goes to
        // handleResult, which shows the result's info message unless the result is null.
        Consumer<Result> callback = result -> {
            loadingDialog.dismissProgress();
            if (result != null && result.isSuccess()) {
                if (((List) result.getData()).size() > 0) {
                    cities.addAll((Collection<? extends City>) result.getData());
                    adapter.notifyDataSetChanged();
                }
            } else {
                handleResult(result);
            }
        };

        // The dialog is shown before the request, so the callback's dismiss always has something
        // to close.
        loadingDialog.showProgress();
        // The level goes to the repository as a string; for example, 4 becomes "4".
        repository.getCities(parentCode, String.valueOf(level), callback);
    }

    public void showResult(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null result shows nothing.
     */
    public void handleResult(Result model) {
        if (model != null)
            showResult(model.getInfo());
    }

    /**
     * Implemented by the host activity, which attaches the check in onAttach.
     */
    public interface CityPickListener {
        void onCitySelected(City city, int level, boolean selectable);
    }

}
