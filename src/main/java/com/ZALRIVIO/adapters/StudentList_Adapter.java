/*
 * Fills a RecyclerView of student rows (name, email, phone) from one of four sources, and the
 * constructor used decides which. The sources are a staff list (only the first inner list of a
 * nested list), a school list, a staff search result and a school search result. getItemCount and
 * onBindViewHolder test the same fields in the same order (isFromSearch, then isFromSchool_Search,
 * then mIsFromSchool), so the count and the bound list always come from the same source. Staff
 * rows show a green or white check-in icon and open a check-in fragment when tapped. School rows
 * show an edit control that opens a registration update fragment.
 */
package com.ZALRIVIO.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ZALRIVIO.R;
import com.ZALRIVIO.beans.SearchStudent_School_Response;
import com.ZALRIVIO.beans.SearchStudent_Staff_Response;
import com.ZALRIVIO.beans.StudentListSchool_Response;
import com.ZALRIVIO.beans.StudentList_Staff_Response;
import com.ZALRIVIO.databinding.ItemStudentListBinding;
import com.ZALRIVIO.preferences.Preferences;
import com.ZALRIVIO.ui.StudentList_Activity;
import com.ZALRIVIO.ui.fragments.studentList_fragments.StudentList_CheckIn_Fragment;
import com.ZALRIVIO.ui.fragments.studentList_fragments.StudentList_UpdateRegistrationFrom_Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The mode is fixed when the adapter is constructed: no method here changes isFromSearch,
 * mIsFromSchool or isFromSchool_Search afterwards, and the update methods only swap the list.
 */
public class StudentList_Adapter extends RecyclerView.Adapter<StudentList_Adapter.ViewHolder> {

    StudentList_Staff_Response.ResponseBean.UserDataBean mSelectedValues;
    Context context;
    /**
     * Staff rows come only from userData.get(0), so inner lists after the first are never read. An
     * empty outer list makes both counting and binding throw IndexOutOfBoundsException.
     */
    List<List<StudentList_Staff_Response.ResponseBean.UserDataBean>> userData;
    private List<StudentListSchool_Response.ResponseBean.UserDataBean> userData_school;
    /**
     * Stays null unless the school constructor sets it. Only the value "isSchool" (case ignored)
     * produces rows; any other non-null value gives zero rows.
     */
    private String mIsFromSchool = null;
    List<SearchStudent_Staff_Response.ResponseBean.UserDataBean> mUserData_search_staff;
    /**
     * When true, the search lists take precedence over mIsFromSchool and userData in both counting
     * and binding.
     */
    boolean isFromSearch = false;
    List<SearchStudent_School_Response.ResponseBean.UserDataBean> mUserData_search_school;

    String isFromStaffSearch;
    /**
     * When isFromSearch is true, a non-null isFromSchool_Search selects the school search list and
     * null selects the staff search list.
     */
    String isFromSChoolSearch, isFromSchool_Search = null;


    /**
     * Every constructor loads all five typefaces from assets, but binding applies only the bold
     * one.
     */
    Typeface face_outputValues_bold, face_outputValues_light, face_outputValues_regular, face_outputValues_thin, face_inputValues;


    /**
     * Staff mode leaves isFromSearch false and mIsFromSchool null, so binding falls through to the
     * final else branch, which reads userData.get(0).
     */
    public StudentList_Adapter(Context context, List<List<StudentList_Staff_Response.ResponseBean.UserDataBean>> userData) {
        this.context = context;
        this.userData = userData;

        face_outputValues_bold = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Bold));
        face_outputValues_light = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Light));
        face_outputValues_regular = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Regular));
        face_outputValues_thin = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Thin));
        face_inputValues = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.ebrimabd));


        setFont();


    }

    /**
     * School mode: pass "isSchool" as mIsFromSchool for any rows to appear; isFromSearch stays
     * false.
     */
    public StudentList_Adapter(Context context, List<StudentListSchool_Response.ResponseBean.UserDataBean> userData_school, String mIsFromSchool) {
        this.context = context;
        this.userData_school = userData_school;
        this.mIsFromSchool = mIsFromSchool;

        face_outputValues_bold = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Bold));
        face_outputValues_light = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Light));
        face_outputValues_regular = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Regular));
        face_outputValues_thin = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Thin));
        face_inputValues = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.ebrimabd));


        setFont();
    }

    /**
     * Staff search mode forces isFromSchool_Search to null, so the search branch binds
     * mUserData_search_staff.
     */
    public StudentList_Adapter(Context context, List<SearchStudent_Staff_Response.ResponseBean.UserDataBean> mUserData_search_staff, boolean isFromSearch, String isFromStaffSearch) {
        this.context = context;
        this.mUserData_search_staff = mUserData_search_staff;
        this.isFromSearch = isFromSearch;
        this.isFromStaffSearch = isFromStaffSearch;
        this.isFromSchool_Search = null;


        face_outputValues_bold = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Bold));
        face_outputValues_light = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Light));
        face_outputValues_regular = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Regular));
        face_outputValues_thin = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Thin));
        face_inputValues = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.ebrimabd));


        setFont();

    }

    /**
     * School search mode needs a non-null isFromSchool_Search for mUserData_search_school to be
     * used. If it is null, binding falls back to the staff search list, which this constructor
     * leaves null.
     */
    public StudentList_Adapter(Context context, List<SearchStudent_School_Response.ResponseBean.UserDataBean> mUserData_search_school, boolean isFromSearch, String isFromSChoolSearch, String isFromSchool_Search) {
        this.context = context;
        this.mUserData_search_school = mUserData_search_school;
        this.isFromSearch = isFromSearch;
        this.isFromSChoolSearch = isFromSChoolSearch;
        this.isFromSchool_Search = isFromSchool_Search;


        face_outputValues_bold = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Bold));
        face_outputValues_light = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Light));
        face_outputValues_regular = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Regular));
        face_outputValues_thin = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Thin));
        face_inputValues = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.ebrimabd));


        setFont();

    }


    @Override
    public StudentList_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every mode uses the same row layout. The mode only changes which controls are visible
        // and what a tap does.
        View view = LayoutInflater.from(context).inflate(R.layout.item_student_list, parent, false);
        return new StudentList_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentList_Adapter.ViewHolder holder, final int position) {

        // Typefaces are set again on every bind, since each holder is reached through its binding
        // and reused for other positions.
        holder.getBinding().txtPersonName.setTypeface(face_outputValues_bold);
        holder.getBinding().txtEmail.setTypeface(face_outputValues_bold);
        holder.getBinding().txtPhneNum.setTypeface(face_outputValues_bold);

        // Branch order decides the source: a search adapter ignores mIsFromSchool and userData
        // even when they hold values.
        if (isFromSearch) {

            // School search rows show the edit control, hide both check-in icons, and open the
            // update form when the frame is tapped.
            if (isFromSchool_Search != null) {

                holder.getBinding().editList.setVisibility(View.VISIBLE);
                holder.getBinding().imgChckInGreen.setVisibility(View.GONE);
                holder.getBinding().imgChckInWhite.setVisibility(View.GONE);
                // The listener keeps the position from bind time and reads mUserData_search_school
                // only when tapped, so it uses whichever list that field holds at that moment.
                holder.getBinding().imgFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This static flag is shared by every adapter instance and is set before
                        // the fragment is shown.
                        isSomeFragmentOpen = true;
                        StudentList_UpdateRegistrationFrom_Fragment fragement = new StudentList_UpdateRegistrationFrom_Fragment();
                        Bundle bundle = new Bundle();
                        // The bundle carries the user id under Urn_Num, plus the first name, last
                        // name, email and contact number under their own keys.
                        bundle.putString("Urn_Num", mUserData_search_school.get(position).getUser_id());
                        bundle.putString("userName", mUserData_search_school.get(position).getFirst_name());
                        bundle.putString("lastName", mUserData_search_school.get(position).getLast_name());
                        bundle.putString("email", mUserData_search_school.get(position).getE_mail());
                        bundle.putString("contact", mUserData_search_school.get(position).getConNum());
                        fragement.setArguments(bundle);
                        ((StudentList_Activity) context).showFragment(fragement, StudentList_UpdateRegistrationFrom_Fragment.class.getSimpleName());

                    }
                });

                // The displayed name is the first name, one space, then the last name.
                holder.getBinding().txtPersonName.setText(mUserData_search_school.get(position).getFirst_name() + " " + mUserData_search_school.get(position).getLast_name());
                holder.getBinding().txtEmail.setText(mUserData_search_school.get(position).getE_mail());
                holder.getBinding().txtPhneNum.setText(mUserData_search_school.get(position).getConNum());
            } else {

                // Staff search rows hide the edit control. Their icon shows green for a scanned
                // value of "y" and white otherwise, apart from the stored position below.
                holder.getBinding().editList.setVisibility(View.GONE);

                // A stored last check-in position of -1 means none is recorded. Otherwise the row
                // at that position always shows the white icon, whatever its scanned value. For
                // example, with 3 stored, row 3 is white, while row 5 with scanned "Y" is green.
                if (Preferences.getInstance(context).getLastCheckInPosStaff(context) != -1) {
                    int value = Preferences.getInstance(context).getLastCheckInPosStaff(context);
                    System.out.println("<<<<<<<<<<<<<<<<<<<VAleus>>>>>>>>>>>>     " + value + "   dcjskahbcfksacf   " + position);
                    if (value == position) {
                        holder.getBinding().imgChckInGreen.setVisibility(View.GONE);
                        holder.getBinding().imgChckInWhite.setVisibility(View.VISIBLE);

                    } else {
                        // getScanned must not return null here. The comparison ignores case, so
                        // "Y" and "y" both count as scanned.
                        if (mUserData_search_staff.get(position).getScanned().equalsIgnoreCase("y")) {
                            holder.getBinding().imgChckInGreen.setVisibility(View.VISIBLE);
                            holder.getBinding().imgChckInWhite.setVisibility(View.GONE);
                        } else {
                            holder.getBinding().imgChckInGreen.setVisibility(View.GONE);
                            holder.getBinding().imgChckInWhite.setVisibility(View.VISIBLE);
                        }


                    }


                } else {
                    // With no stored position, every row follows only its own scanned value.
                    if (mUserData_search_staff.get(position).getScanned().equalsIgnoreCase("y")) {
                        holder.getBinding().imgChckInGreen.setVisibility(View.VISIBLE);
                        holder.getBinding().imgChckInWhite.setVisibility(View.GONE);
                    } else {
                        holder.getBinding().imgChckInGreen.setVisibility(View.GONE);
                        holder.getBinding().imgChckInWhite.setVisibility(View.VISIBLE);
                    }

                }


                // Tapping the whole row sets both static flags and opens the check-in fragment. It
                // passes the user id, the row position and the entire search list, not just the
                // tapped student.
                holder.getBinding().relViewFillItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isSomeFragmentOpen = true;
                        isFragmnetCheckinOpen = true;
                        StudentList_CheckIn_Fragment fragment = new StudentList_CheckIn_Fragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("Urn_Num", mUserData_search_staff.get(position).getUser_id());
                        bundle.putInt("postion", position);
                        // The cast needs mUserData_search_staff to be an ArrayList of Parcelable
                        // elements; any other List type throws ClassCastException when tapped.
                        bundle.putParcelableArrayList("mListFUll", (ArrayList<? extends Parcelable>) mUserData_search_staff);
                        // IsFromSearcStaff is passed as the string "true" here and "false" from
                        // the plain staff list, so the fragment gets a string, not a boolean.
                        bundle.putString("IsFromSearcStaff", "true");
                        fragment.setArguments(bundle);

                        ((StudentList_Activity) context).showFragment(fragment, StudentList_CheckIn_Fragment.class.getSimpleName());

                    }
                });

                holder.getBinding().txtPersonName.setText(mUserData_search_staff.get(position).getFirst_name() + " " + mUserData_search_staff.get(position).getLast_name());
                holder.getBinding().txtEmail.setText(mUserData_search_staff.get(position).getE_mail());
                holder.getBinding().txtPhneNum.setText(mUserData_search_staff.get(position).getConNum());


            }


        } else if (mIsFromSchool != null) {
            // Only "isSchool" (case ignored) binds anything. With any other value a recycled
            // holder keeps what it showed last, though getItemCount returns 0 in that case anyway.
            if (mIsFromSchool.equalsIgnoreCase("isSchool")) {
                holder.getBinding().editList.setVisibility(View.VISIBLE);
                holder.getBinding().imgChckInGreen.setVisibility(View.GONE);
                holder.getBinding().imgChckInWhite.setVisibility(View.GONE);
                // In school rows the tap target is imgFrame, not the whole row as in the staff
                // branches.
                holder.getBinding().imgFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        isSomeFragmentOpen = true;

                        StudentList_UpdateRegistrationFrom_Fragment fragement = new StudentList_UpdateRegistrationFrom_Fragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("Urn_Num", userData_school.get(position).getUser_id());
                        bundle.putString("userName", userData_school.get(position).getFirst_name());
                        bundle.putString("lastName", userData_school.get(position).getLast_name());
                        bundle.putString("email", userData_school.get(position).getE_mail());
                        bundle.putString("contact", userData_school.get(position).getConNum());
                        fragement.setArguments(bundle);
                        ((StudentList_Activity) context).showFragment(fragement, StudentList_UpdateRegistrationFrom_Fragment.class.getSimpleName());

                    }
                });


                holder.getBinding().txtPersonName.setText(userData_school.get(position).getFirst_name() + " " + userData_school.get(position).getLast_name());
                holder.getBinding().txtEmail.setText(userData_school.get(position).getE_mail());
                holder.getBinding().txtPhneNum.setText(userData_school.get(position).getConNum());
            }
        } else {


            // Plain staff rows use the same icon rule as staff search, except for the row at the
            // stored position, which follows StudentList_CheckIn_Fragment.isAlreadyCheckdIn.
            holder.getBinding().editList.setVisibility(View.GONE);

            if (Preferences.getInstance(context).getLastCheckInPosStaff(context) != -1) {

                int value = Preferences.getInstance(context).getLastCheckInPosStaff(context);
                System.out.println("<<<<<<<<<<<<<<<<<<<VAleus>>>>>>>>>>>>     " + value + "   dcjskahbcfksacf   " + position);
                // For the row at the stored position, isAlreadyCheckdIn true shows white and false
                // shows green. For example, with 2 stored and the flag false, row 2 is green even
                // if its scanned value is not "y".
                if (value == position) {

                    if (StudentList_CheckIn_Fragment.isAlreadyCheckdIn) {
                        holder.getBinding().imgChckInGreen.setVisibility(View.GONE);
                        holder.getBinding().imgChckInWhite.setVisibility(View.VISIBLE);

                    } else {
                        holder.getBinding().imgChckInGreen.setVisibility(View.VISIBLE);
                        holder.getBinding().imgChckInWhite.setVisibility(View.GONE);

                    }


                } else {
                    // Rows other than the stored position fall back to their own scanned value, as
                    // in the no-position branch below.
                    if (userData.get(0).get(position).getScanned().equalsIgnoreCase("y")) {
                        holder.getBinding().imgChckInGreen.setVisibility(View.VISIBLE);
                        holder.getBinding().imgChckInWhite.setVisibility(View.GONE);
                    } else {
                        holder.getBinding().imgChckInGreen.setVisibility(View.GONE);
                        holder.getBinding().imgChckInWhite.setVisibility(View.VISIBLE);
                    }


                }


            } else {
                if (userData.get(0).get(position).getScanned().equalsIgnoreCase("y")) {
                    holder.getBinding().imgChckInGreen.setVisibility(View.VISIBLE);
                    holder.getBinding().imgChckInWhite.setVisibility(View.GONE);
                } else {
                    holder.getBinding().imgChckInGreen.setVisibility(View.GONE);
                    holder.getBinding().imgChckInWhite.setVisibility(View.VISIBLE);
                }

            }

            // The row tap sends the same bundle keys as the staff search tap, but with
            // userData.get(0) as the full list and "false" as the search marker.
            holder.getBinding().relViewFillItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isFragmnetCheckinOpen = true;
                    isSomeFragmentOpen = true;
                    StudentList_CheckIn_Fragment fragment = new StudentList_CheckIn_Fragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("Urn_Num", userData.get(0).get(position).getUser_id());
                    bundle.putInt("postion", position);
                    // The cast needs userData.get(0) to be an ArrayList of Parcelable elements;
                    // otherwise the tap throws ClassCastException.
                    bundle.putParcelableArrayList("mListFUll", (ArrayList<? extends Parcelable>) userData.get(0));
                    bundle.putString("IsFromSearcStaff", "false");
                    fragment.setArguments(bundle);
                    ((StudentList_Activity) context).showFragment(fragment, StudentList_CheckIn_Fragment.class.getSimpleName());

                }
            });

            holder.getBinding().txtPersonName.setText(userData.get(0).get(position).getFirst_name() + " " + userData.get(0).get(position).getLast_name());
            holder.getBinding().txtEmail.setText(userData.get(0).get(position).getE_mail());
            holder.getBinding().txtPhneNum.setText(userData.get(0).get(position).getConNum());

        }


    }

    @Override
    public int getItemCount() {

        // The count checks must stay in step with onBindViewHolder, or positions would index a
        // list other than the one being bound.
        if (isFromSearch) {
            if (isFromSchool_Search != null) {

                return mUserData_search_school.size();

            } else {

                return mUserData_search_staff.size();

            }


        } else if (mIsFromSchool != null) {
            if (mIsFromSchool.equalsIgnoreCase("isSchool")) {
                return userData_school.size();
            } else {
                // A non-null mode other than "isSchool" gives an empty list.
                return 0;
            }
        } else {
            // For example, an outer list holding one inner list of 12 students gives 12 rows, and
            // any further inner lists add none.
            return userData.get(0).size();
        }

    }

    /**
     * Replaces the staff list and redraws every row. The new list is shown only if the adapter was
     * built in staff mode.
     */
    public void updatListStaff(List<List<StudentList_Staff_Response.ResponseBean.UserDataBean>> userData) {
        this.userData = userData;
        notifyDataSetChanged();
    }

    /**
     * Only the list is replaced. isFromSChool is not stored, so the mode chosen at construction
     * still decides whether rows appear.
     */
    public void updatListSchool(List<StudentListSchool_Response.ResponseBean.UserDataBean> mUserData_school, String isFromSChool) {
        this.userData_school = mUserData_school;
        notifyDataSetChanged();
    }


    /**
     * Only the school search list is replaced. The boolean and string arguments are not stored, so
     * they cannot switch the adapter into school search mode.
     */
    public void updatListSchoolSearch(List<SearchStudent_School_Response.ResponseBean.UserDataBean> mUserData_school_search, boolean isFromSearch, String isFromSChool, String isFromSchool_Search) {
        this.mUserData_search_school = mUserData_school_search;
        notifyDataSetChanged();
    }

    /**
     * Logs the previous and new list references, then replaces only the staff search list. The
     * mode arguments are not stored.
     */
    public void updatListStaffSearch(List<SearchStudent_Staff_Response.ResponseBean.UserDataBean> mUserData_staff_search, boolean isFromSearch, String isFromStaff) {
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> prrevious   " + this.mUserData_search_staff + "   >>>>>>>>>>>>>>>>>>" + mUserData_staff_search);
        this.mUserData_search_staff = mUserData_staff_search;
        notifyDataSetChanged();
    }


    private void setFont() {


    }

    /**
     * Holds the data binding for one row; onBindViewHolder reaches every view through getBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        private ItemStudentListBinding binding;

        public ItemStudentListBinding getBinding() {
            return binding;
        }

        public void setBinding(ItemStudentListBinding binding) {
            this.binding = binding;
        }


        public ViewHolder(View view) {
            super(view);
            // The binding is created once per holder from the inflated view and reused each time
            // the holder is recycled.
            setBinding(DataBindingUtil.bind(view));


        }

    }

    /**
     * The check-in row taps set this to true. Being static, the value is shared by all adapters
     * and outlives any one of them; nothing in this class sets it back to false.
     */
    public static boolean isFragmnetCheckinOpen = false;
    /**
     * Every row tap, in all modes, sets this to true. Nothing in this class clears it.
     */
    public static boolean isSomeFragmentOpen = false;
}
