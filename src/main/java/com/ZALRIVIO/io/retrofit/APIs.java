/*
 * Declares the server's form-encoded POST endpoints as a Retrofit service interface, from which
 * Retrofit builds an implementation at runtime. Each method pairs a relative path constant with a
 * response bean that the configured converter fills from the reply. Most methods take a HashMap of
 * form fields that the caller fills, so field names are not checked here; the two user-check
 * methods name their fields. Every path resolves against BASE_URL, which is fixed once when the
 * interface is initialized.
 */
package com.ZALRIVIO.io.retrofit;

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

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIs {

    /**
     * Must end with "/". Retrofit rejects a base URL without it, and relative paths resolve after
     * its last segment. The system property api.base.url points it at another server.
     */
    String BASE_URL = System.getProperty("api.base.url", "https://scanner.example/event/index.php/mobile/");

    String CheckSchoolUser = "checkSchoolUser";
    String CheckStaffUser = "checkStaffUser";
    String login_school = "school_login?";
    String login_staff = "staff_login?";
    String GetEventList = "getEventListofSchool?";
    String GetEditValuesSchool = "getQuestionAnswers?";
    String RegisterAddQuesAnd = "addQuestionAnswer?";
    String ScanQRCodeSchool = "addSchoolScan?";
    String SAVEURN_NUMBER = "getUniqueReferenceresult?";
    String ScanUrnSchool = "getUniqueReferenceresultSchool?";
    String UnCheckedByStaff = "UncheckedBystaff?";
    String StaffCheckIN = "getUserDetails?";
    String SchoolListStudent = "ViewStudentlistBySchool?";
    String StaffListStudent = "ViewStudentlistByStaffAndroid";
    String SearchStudent_School = "searchStudentBySchool?";
    String SchoolSessionClose = "school_session_close?";
    String ScanUrnStaff = "getUniqueReferenceresultStaff?";
    String ScanQrCodeStaff = "addStaffScan?";
    String SearchStudent_Staff = "searchStudentByStaff?";
    String StaffExportData = "ExportDataByStaff?";
    String UpdateRegistartionForm = "updateUserDetails?";

    /**
     * Retrofit writes each commonMap entry as a form field. It throws IllegalArgumentException if
     * the map, a key or a value is null, so callers must drop null values first.
     */
    @FormUrlEncoded
    @POST(login_school)
    Call<LoginSchool_Resposne> login_school(@FieldMap HashMap<String, String> commonMap);

    @FormUrlEncoded
    @POST(login_staff)
    Call<LoginStaff_Resposne> login_staff(@FieldMap HashMap<String, String> commonMap);

    @FormUrlEncoded
    @POST(CheckSchoolUser)
    Call<CheckIfSchoolExist_Response> checkSchoolUser(@Field("school_id") String schoolId, @Field("event_id") String eventId);

    @FormUrlEncoded
    @POST(CheckStaffUser)
    Call<CheckIfStaffExist_Response> checkStaffUser(@Field("staff_id") String staffId);

    /**
     * Each returned Call sends nothing until execute() or enqueue() runs it, and it can run only
     * once, so a retry needs clone().
     */
    @FormUrlEncoded
    @POST(GetEventList)
    Call<SchoolEvent_List> getEventList(@FieldMap HashMap<String, String> commonMap);

    @FormUrlEncoded
    @POST(ScanQRCodeSchool)
    Call<ScanQrCodeSchool_Response> scanSchool(@FieldMap HashMap<String, String> commonMap);

    /**
     * save_urn, ScanUrnSchool and ScanUrnStaff post to three separate paths, and each reply is
     * parsed into its own response type.
     */
    @FormUrlEncoded
    @POST(SAVEURN_NUMBER)
    Call<SaveUrn_Response> save_urn(@FieldMap HashMap<String, String> commonMap);

    @FormUrlEncoded
    @POST(RegisterAddQuesAnd)
    Call<AddQueRegister_Response> AddQueRegister(@FieldMap HashMap<String, String> commonMap);

    @FormUrlEncoded
    @POST(GetEditValuesSchool)
    Call<GetProfileValues_School_Response> GetEditValuesSchool(@FieldMap HashMap<String, String> commonMap);

    @FormUrlEncoded
    @POST(ScanUrnSchool)
    Call<ScanUrn_School_Response> ScanUrnSchool(@FieldMap HashMap<String, String> commonMap);

    /**
     * Retrofit picks the body converter by the declared generic type, so changing
     * UncheckedByStaff_Response changes how this reply is parsed.
     */
    @FormUrlEncoded
    @POST(UnCheckedByStaff)
    Call<UncheckedByStaff_Response> UncheckstudentByStaff(@FieldMap HashMap<String, String> commonMap);

    @FormUrlEncoded
    @POST(StaffCheckIN)
    Call<Staff_CheckIn_Response> StaffCheckIN(@FieldMap HashMap<String, String> commonMap);

    @FormUrlEncoded
    @POST(SchoolListStudent)
    Call<StudentListSchool_Response> StudentListSchool(@FieldMap HashMap<String, String> commonMap);

    @FormUrlEncoded
    @POST(StaffListStudent)
    Call<StudentList_Staff_Response> StudentListStaff(@FieldMap HashMap<String, String> commonMap);

    @FormUrlEncoded
    @POST(SearchStudent_School)
    Call<SearchStudent_School_Response> SearchStudentSchool(@FieldMap HashMap<String, String> commonMap);

    @FormUrlEncoded
    @POST(SchoolSessionClose)
    Call<SessionCloseSchool_Response> SchoolSessionClose(@FieldMap HashMap<String, String> commonMap);

    /**
     * The method and constant names differ here; the request goes to updateUserDetails.
     */
    @FormUrlEncoded
    @POST(UpdateRegistartionForm)
    Call<UpdateUser_Detail_Response> UpdateUserDetail(@FieldMap HashMap<String, String> commonMap);


    @FormUrlEncoded
    @POST(ScanUrnStaff)
    Call<ScanUrn_Staff_Response> ScanUrnStaff(@FieldMap HashMap<String, String> commonMap);


    @FormUrlEncoded
    @POST(ScanQrCodeStaff)
    Call<ScanQrCodeStaff_Response> scanStaff(@FieldMap HashMap<String, String> commonMap);

    @FormUrlEncoded
    @POST(SearchStudent_Staff)
    Call<SearchStudent_Staff_Response> SearchStudentStaff(@FieldMap HashMap<String, String> commonMap);

    /**
     * Retrofit checks each method's annotations when that method is first called, so a bad path or
     * a missing field annotation shows up then, not at build time.
     */
    @FormUrlEncoded
    @POST(StaffExportData)
    Call<ExportDataStaff_Response> StaffExportData(@FieldMap HashMap<String, String> commonMap);

}
