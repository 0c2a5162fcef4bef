/*
 * Wraps the Retrofit APIs service in one shared object, so screens call a named method with
 * parameters and a listener instead of building requests. Each method gets a Call from the
 * matching service method, enqueues it, and hands the outcome to the APIResponseListener with a
 * fixed tag string, so a single listener can tell which request finished. onSuccess gets every
 * HTTP response, including error statuses, while onFailure gets network or conversion errors.
 * Callers obtain the object through getInstance; the OkHttp client, Retrofit instance and service
 * are built on the first call and then reused.
 */
package com.ZALRIVIO.io.retrofit;

import android.util.Log;

import com.ZALRIVIO.beans.AddQueRegister_Response;
import com.ZALRIVIO.beans.CheckIfSchoolExist_Response;
import com.ZALRIVIO.beans.CheckIfStaffExist_Response;
import com.ZALRIVIO.beans.ExportDataStaff_Response;
import com.ZALRIVIO.beans.GetProfileValues_School_Response;
import com.ZALRIVIO.beans.LoginSchool_Resposne;
import com.ZALRIVIO.beans.LoginStaff_Resposne;
import com.ZALRIVIO.beans.SaveUrn_Response;
import com.ZALRIVIO.beans.ScanQrCodeSchool_Response;
import com.ZALRIVIO.beans.ScanQrCodeStaff_Response;
import com.ZALRIVIO.beans.ScanUrn_School_Response;
import com.ZALRIVIO.beans.ScanUrn_Staff_Response;
import com.ZALRIVIO.beans.SchoolEvent_List;
import com.ZALRIVIO.beans.SearchStudent_School_Response;
import com.ZALRIVIO.beans.SearchStudent_Staff_Response;
import com.ZALRIVIO.beans.SessionCloseSchool_Response;
import com.ZALRIVIO.beans.Staff_CheckIn_Response;
import com.ZALRIVIO.beans.StudentListSchool_Response;
import com.ZALRIVIO.beans.StudentList_Staff_Response;
import com.ZALRIVIO.beans.UncheckedByStaff_Response;
import com.ZALRIVIO.beans.UpdateUser_Detail_Response;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIHandler {
    /**
     * Set on the first getInstance call and reused afterwards; nothing here resets it.
     */
    private static APIHandler instance;
    /**
     * Retrofit proxy for the APIs interface; every request method below goes through it.
     */
    private APIs service;
    private APIHandler() {
        // The interceptor stays in the chain even at level NONE, so changing the level here is all
        // it takes to log traffic.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // request bodies carry login credentials, so they are not logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();

        // Relative paths in APIs resolve against APIs.BASE_URL, and Gson turns JSON bodies into
        // the response bean types.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(APIs.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        this.service = retrofit.create(APIs.class);
    }

    public static APIHandler getInstance() {
        // The first call builds the client, and later calls return that same object.
        if(instance == null)
            instance = new APIHandler();

        return instance;
    }

    /**
     * The params map is handed to the service unchanged; enqueue returns at once, and the result
     * arrives later through the listener.
     */
    public void login_school(HashMap<String,String> params, final APIResponseListener listener) {
        Call<LoginSchool_Resposne> schoolCallLogin = this.service.login_school(params);
        schoolCallLogin.enqueue(new Callback<LoginSchool_Resposne>() {
            @Override
            public void onResponse(Call<LoginSchool_Resposne> call, Response<LoginSchool_Resposne> response) {
                // A non-2xx status still lands here, so the listener must check
                // response.isSuccessful() or the body before using it.
                listener.onSuccess(call, response, "school_login?");
            }

            @Override
            public void onFailure(Call<LoginSchool_Resposne> call, Throwable t) {
                listener.onFailure(call, t, "school_login?");
            }
        });
    }

    /**
     * Same pattern as login_school; the listener tells the two login results apart only by the
     * tag.
     */
    public void login_staff(HashMap<String,String> params, final APIResponseListener listener) {
        Call<LoginStaff_Resposne> loginStaffCall = this.service.login_staff(params);
        loginStaffCall.enqueue(new Callback<LoginStaff_Resposne>() {
            @Override
            public void onResponse(Call<LoginStaff_Resposne> call, Response<LoginStaff_Resposne> response) {
                listener.onSuccess(call, response, "staff_login?");
            }

            @Override
            public void onFailure(Call<LoginStaff_Resposne> call, Throwable t) {
                listener.onFailure(call, t, "staff_login?");
            }
        });
    }

    /**
     * The tag does not follow the method name, so listener code must match on this exact string.
     */
    public void save_urn(HashMap<String,String> params, final APIResponseListener listener) {
        Call<SaveUrn_Response> saveUrnCall = this.service.save_urn(params);
        saveUrnCall.enqueue(new Callback<SaveUrn_Response>() {
            @Override
            public void onResponse(Call<SaveUrn_Response> call, Response<SaveUrn_Response> response) {
                listener.onSuccess(call, response, "getUniqueReferenceresult?");
            }

            @Override
            public void onFailure(Call<SaveUrn_Response> call, Throwable t) {
                listener.onFailure(call, t, "getUniqueReferenceresult?");
            }
        });
    }

    /**
     * Staff QR scan; the tag differs from the school scan's by one word only.
     */
    public void scanStaff(HashMap<String,String> params, final APIResponseListener listener) {
        Call<ScanQrCodeStaff_Response> scanCall = this.service.scanStaff(params);
        scanCall.enqueue(new Callback<ScanQrCodeStaff_Response>() {
            @Override
            public void onResponse(Call<ScanQrCodeStaff_Response> call, Response<ScanQrCodeStaff_Response> response) {
                listener.onSuccess(call, response, "addStaffScan?");
            }

            @Override
            public void onFailure(Call<ScanQrCodeStaff_Response> call, Throwable t) {
                listener.onFailure(call, t, "addStaffScan?");
            }
        });
    }

    /**
     * School QR scan, sent through the same listener path as the staff scan with its own tag.
     */
    public void scanSchool(HashMap<String,String> params, final APIResponseListener listener) {
        Call<ScanQrCodeSchool_Response> scanSchoolCall = this.service.scanSchool(params);
        scanSchoolCall.enqueue(new Callback<ScanQrCodeSchool_Response>() {
            @Override
            public void onResponse(Call<ScanQrCodeSchool_Response> call, Response<ScanQrCodeSchool_Response> response) {
                listener.onSuccess(call, response, "addSchoolScan?");
            }

            @Override
            public void onFailure(Call<ScanQrCodeSchool_Response> call, Throwable t) {
                listener.onFailure(call, t, "addSchoolScan?");
            }
        });
    }

    /**
     * The local call shadows nothing outside the callback; the callback's own call parameter is
     * what reaches the listener.
     */
    public void AddQueRegister(HashMap<String,String>params, final APIResponseListener listener) {
        Call<AddQueRegister_Response> call = this.service.AddQueRegister(params);
        call.enqueue(new Callback<AddQueRegister_Response>() {
            @Override
            public void onResponse(Call<AddQueRegister_Response> call, Response<AddQueRegister_Response> response) {

                listener.onSuccess(call, response, "addQuestionAnswer?");
            }

            @Override
            public void onFailure(Call<AddQueRegister_Response> call, Throwable t) {
                listener.onFailure(call, t, "addQuestionAnswer?");
            }
        });
    }

    /**
     * Sends the close request for a school session; the outcome comes back under the
     * school_session_close? tag.
     */
    public void SchoolSessionClose(HashMap<String,String> params, final APIResponseListener listener) {
        Call<SessionCloseSchool_Response> call = this.service.SchoolSessionClose(params);
        call.enqueue(new Callback<SessionCloseSchool_Response>() {
            @Override
            public void onResponse(Call<SessionCloseSchool_Response> call, Response<SessionCloseSchool_Response> response) {
                listener.onSuccess(call, response, "school_session_close?");
            }

            @Override
            public void onFailure(Call<SessionCloseSchool_Response> call, Throwable t) {
                listener.onFailure(call, t, "school_session_close?");
            }
        });
    }

    /**
     * Export request for staff; any file or data handling is up to the listener once the response
     * arrives.
     */
    public void StaffExportData(HashMap<String, String> params, final APIResponseListener listener){
        Call<ExportDataStaff_Response> call = this.service.StaffExportData(params);
        call.enqueue(new Callback<ExportDataStaff_Response>() {
            @Override
            public void onResponse(Call<ExportDataStaff_Response> call, Response<ExportDataStaff_Response> response) {
                listener.onSuccess(call, response, "ExportDataByStaff?");
            }

            @Override
            public void onFailure(Call<ExportDataStaff_Response> call, Throwable t) {
                listener.onFailure(call, t, "ExportDataByStaff?");
            }
        });
    }

    public void StudentListStaff(HashMap <String,String> params , final  APIResponseListener listener){
        Call <StudentList_Staff_Response> call = this.service.StudentListStaff(params);
        call.enqueue(new Callback <StudentList_Staff_Response>() {
            @Override
            public void onResponse(Call <StudentList_Staff_Response> call, Response <StudentList_Staff_Response> response) {
                // This tag has no trailing "?", unlike most others, so a listener matching on the
                // question-mark form would miss it.
                listener.onSuccess(call, response, "ViewStudentlistByStaffAndroid");
                // Runs after the listener returns and logs the Response object's string form,
                // which shows status and URL rather than the body.
                Log.e("ViewStudentListBystaff", "=---" + response);
            }

            @Override
            public void onFailure(Call <StudentList_Staff_Response> call, Throwable t) {
                listener.onFailure(call, t, "ViewStudentlistByStaffAndroid");
            }
        });
    }


    /**
     * School-side student list; same flow as the staff list without the extra log line.
     */
    public void StudentListSchool(HashMap<String, String> params, final APIResponseListener listener){
        Call<StudentListSchool_Response> call = this.service.StudentListSchool(params);
        call.enqueue(new Callback<StudentListSchool_Response>() {
            @Override
            public void onResponse(Call<StudentListSchool_Response> call, Response<StudentListSchool_Response> response) {
                listener.onSuccess(call, response, "ViewStudentlistBySchool?");
            }

            @Override
            public void onFailure(Call<StudentListSchool_Response> call, Throwable t) {
                listener.onFailure(call, t, "ViewStudentlistBySchool?");
            }
        });
    }

    /**
     * Staff student search; the search terms travel in params like every other map-based call.
     */
    public void SearchStudentStaff(HashMap<String,String> params , final  APIResponseListener listener){
        Call <SearchStudent_Staff_Response> call = this.service.SearchStudentStaff(params);
        call.enqueue(new Callback <SearchStudent_Staff_Response>() {
            @Override
            public void onResponse(Call <SearchStudent_Staff_Response> call, Response <SearchStudent_Staff_Response> response) {
                listener.onSuccess(call, response, "searchStudentByStaff?");
            }

            @Override
            public void onFailure(Call <SearchStudent_Staff_Response> call, Throwable t) {
                listener.onFailure(call, t, "searchStudentByStaff?");
            }
        });
    }

    /**
     * The tag does not follow the method name, so the listener must match on this exact string to
     * handle a staff check-in result.
     */
    public void StaffCheckIN(HashMap <String,String> params , final  APIResponseListener listener){
        Call <Staff_CheckIn_Response> call = this.service.StaffCheckIN(params);
        call.enqueue(new Callback <Staff_CheckIn_Response>() {
            @Override
            public void onResponse(Call <Staff_CheckIn_Response> call, Response <Staff_CheckIn_Response> response) {
                listener.onSuccess(call, response, "getUserDetails?");
            }

            @Override
            public void onFailure(Call <Staff_CheckIn_Response> call, Throwable t) {
                listener.onFailure(call, t, "getUserDetails?");
            }
        });
    }

    /**
     * School-side search, reported under its own tag so it is not confused with the staff search.
     */
    public void SearchStudentSchool(HashMap<String,String> params, final APIResponseListener listener) {
        Call <SearchStudent_School_Response> call = this.service.SearchStudentSchool(params);
        call.enqueue(new Callback <SearchStudent_School_Response>() {
            @Override
            public void onResponse(Call <SearchStudent_School_Response> call, Response <SearchStudent_School_Response> response) {
                    listener.onSuccess(call, response, "searchStudentBySchool?");
            }

            @Override
            public void onFailure(Call <SearchStudent_School_Response> call, Throwable t) {
                listener.onFailure(call, t, "searchStudentBySchool?");
            }
        });
    }

    /**
     * This tag also differs from the method name, so listener code must match this exact string
     * for the profile values.
     */
    public void GetEditValuesSchool (HashMap<String,String> params , final  APIResponseListener listener){
        Call<GetProfileValues_School_Response> call = this.service.GetEditValuesSchool(params);
        call.enqueue(new Callback <GetProfileValues_School_Response>() {
            @Override
            public void onResponse(Call <GetProfileValues_School_Response> call, Response <GetProfileValues_School_Response> response) {
                listener.onSuccess(call,response,"getQuestionAnswers?");
            }

            @Override
            public void onFailure(Call <GetProfileValues_School_Response> call, Throwable t) {
                listener.onFailure(call,t,"getQuestionAnswers?");
            }
        });
    }

    /**
     * Sends the user detail update and reports the server's answer under updateUserDetails?.
     */
    public void UpdateUserDetail (HashMap<String,String> params , final  APIResponseListener listener){
        Call<UpdateUser_Detail_Response> call = this.service.UpdateUserDetail(params);
        call.enqueue(new Callback <UpdateUser_Detail_Response>() {
            @Override
            public void onResponse(Call <UpdateUser_Detail_Response> call, Response <UpdateUser_Detail_Response> response) {
                listener.onSuccess(call,response,"updateUserDetails?");
            }

            @Override
            public void onFailure(Call <UpdateUser_Detail_Response> call, Throwable t) {
                listener.onFailure(call,t,"updateUserDetails?");
            }
        });
    }

    /**
     * School URN scan; its tag ends in School, which keeps it apart from save_urn's shorter tag.
     */
    public void ScanUrnSchool(HashMap<String,String> params, final APIResponseListener listener){
        Call<ScanUrn_School_Response> call = this.service.ScanUrnSchool(params);
        call.enqueue(new Callback <ScanUrn_School_Response>() {
            @Override
            public void onResponse(Call <ScanUrn_School_Response> call, Response <ScanUrn_School_Response> response) {
                listener.onSuccess(call,response,"getUniqueReferenceresultSchool?");
            }

            @Override
            public void onFailure(Call <ScanUrn_School_Response> call, Throwable t) {
                listener.onFailure(call,t,"getUniqueReferenceresultSchool?");
            }
        });
    }

    /**
     * Staff URN scan, the staff-side counterpart of ScanUrnSchool with a matching tag.
     */
    public void ScanUrnStaff(HashMap<String,String> params ,final APIResponseListener listener){
        Call <ScanUrn_Staff_Response> call = this.service.ScanUrnStaff(params);
        call.enqueue(new Callback <ScanUrn_Staff_Response>() {
            @Override
            public void onResponse(Call <ScanUrn_Staff_Response> call, Response <ScanUrn_Staff_Response> response) {
                listener.onSuccess(call,response,"getUniqueReferenceresultStaff?");
            }

            @Override
            public void onFailure(Call <ScanUrn_Staff_Response> call, Throwable t) {
                listener.onFailure(call,t,"getUniqueReferenceresultStaff?");
            }
        });
    }

    /**
     * Sends the staff uncheck request; the tag's spelling must match exactly on the listener side.
     */
    public void UncheckstudentByStaff (HashMap<String,String> params , final  APIResponseListener listener){
        Call <UncheckedByStaff_Response> call = this.service.UncheckstudentByStaff(params);
        call.enqueue(new Callback <UncheckedByStaff_Response>() {
            @Override
            public void onResponse(Call <UncheckedByStaff_Response> call, Response <UncheckedByStaff_Response> response) {
                listener.onSuccess(call , response ,"UncheckedBystaff?");
            }

            @Override
            public void onFailure(Call <UncheckedByStaff_Response> call, Throwable t) {
                listener.onFailure(call , t , "UncheckedBystaff?");
            }
        });
    }

    /**
     * Fetches the school's event list; nothing follows enqueue in this method.
     */
    public void getEventList (HashMap<String , String> params , final  APIResponseListener listener){
        Call <SchoolEvent_List> call =  this.service.getEventList(params);
        call.enqueue(new Callback <SchoolEvent_List>() {
            @Override
            public void onResponse(Call <SchoolEvent_List> call, Response <SchoolEvent_List> response) {
                listener.onSuccess(call , response ,"getEventListofSchool?");
            }

            @Override
            public void onFailure(Call <SchoolEvent_List> call, Throwable t) {
                listener.onFailure(call , t , "getEventListofSchool?");
            }
        });

    }
    /**
     * Takes the staff id directly instead of a params map. The tag has no trailing "?".
     */
    public void checkStaffUser (String staffId , final APIResponseListener listener){
        Call <CheckIfStaffExist_Response> call = this.service.checkStaffUser (staffId);
        call.enqueue(new Callback <CheckIfStaffExist_Response>() {
            @Override
            public void onResponse(Call <CheckIfStaffExist_Response> call, Response <CheckIfStaffExist_Response> response) {
                // Both callbacks pass the same tag, so the listener tells success from failure
                // only by which method it receives.
                listener.onSuccess(call ,response ,"checkStaffUser");
            }

            @Override
            public void onFailure(Call <CheckIfStaffExist_Response> call, Throwable t) {
                listener.onFailure(call ,t ,"checkStaffUser");
            }
        });
    }

    /**
     * The school id and event id are passed to APIs as two separate arguments, in this order.
     * The tag "checkSchoolUser" has no trailing "?".
     */
    public void checkSchoolUser(String schoolId , String eventId , final APIResponseListener listener){
        // Two calls in flight share the same tag; the call object passed to the listener is what
        // tells them apart.
        Call <CheckIfSchoolExist_Response> call = this.service.checkSchoolUser(schoolId ,eventId);
        call.enqueue(new Callback <CheckIfSchoolExist_Response>() {
            @Override
            public void onResponse(Call <CheckIfSchoolExist_Response> call, Response <CheckIfSchoolExist_Response> response) {
                listener.onSuccess(call ,response , "checkSchoolUser");
            }

            @Override
            public void onFailure(Call <CheckIfSchoolExist_Response> call, Throwable t) {
                listener.onFailure(call ,t ,"checkSchoolUser");
            }
        });
    }
}
