package com.melverio.samajapp.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.models.MemberList;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.retrofit.WebService;

import org.junit.Before;
import org.junit.Test;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The server replacement's rules, through plain HTTP form posts. */
public class SamajServerTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static JsonObject post(String path, String form) throws Exception {
        URL url = new URL(System.getProperty("samaj.server") + path + "/com.melverio.samajapp");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String ids(JsonArray rows, String column) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : rows) {
            b.append(e.getAsJsonObject().get(column).getAsString()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void loginAnswersTheMemberWithAnOtpAndRefusesAnUnknownContact() throws Exception {
        JsonObject known = post("Members_api/member_login", "contact=9800000001");
        assertTrue(known.get("ok").getAsBoolean());
        JsonObject member = known.getAsJsonObject("data");
        assertEquals("1", member.get("family_member_id").getAsString());
        assertEquals("2", member.get("approve_status").getAsString());
        assertTrue(member.get("otp").getAsString().matches("\\d{4}"));

        JsonObject unknown = post("Members_api/member_login", "contact=9000000000");
        assertFalse(unknown.get("ok").getAsBoolean());
        assertFalse(unknown.get("message").getAsString().isEmpty());
    }

    @Test
    public void theSecondNewsPageHoldsTheNextItems() throws Exception {
        assertEquals("13 12 11 10 9 8 7 6 5 4", ids(post("News_api/view_news", "offset=0").getAsJsonArray("data"), "news_id"));
        assertEquals("3 2 1", ids(post("News_api/view_news", "offset=10").getAsJsonArray("data"), "news_id"));
    }

    @Test
    public void aFilterNarrowsTheApprovedMembers() throws Exception {
        String none = "name=&gender=&village_id=&education_id=&matrimonial_status=0&member_type=0&blood_group=&offset=0&contact=&relation_type=";
        // every approved head, the pending head 2 left out
        assertEquals("1 8 11 14", ids(post("Members_api/view_members_filter_v2", none + "1").getAsJsonArray("data"), "family_member_id"));
        assertEquals("8", ids(post("Members_api/view_members_filter_v2",
                none.replace("village_id=&", "village_id=2&") + "1").getAsJsonArray("data"), "family_member_id"));
        assertEquals("3 4 5", ids(post("Members_api/view_members_filter_v2",
                none.replace("name=&", "name=rajeshBHAI&") + "0").getAsJsonArray("data"), "family_member_id"));
    }

    @Test
    public void registeringMakesAPendingHeadOfANewFamilyOnceOnly() throws Exception {
        String form = "surname=Joshi&first_name=Anil&contact=9700000001&gender=male&village_id=4&sakh_id=2&country_id=1&country_code=%2B91";
        assertTrue(post("Members_api/member_register_v2", form).get("ok").getAsBoolean());
        assertFalse(post("Members_api/member_register_v2", form).get("ok").getAsBoolean());

        JsonObject head = post("Members_api/member_login", "contact=9700000001").getAsJsonObject("data");
        assertEquals("1006", head.get("family_code").getAsString());
        assertEquals("1", head.get("approve_status").getAsString());
        assertEquals("2", head.get("member_type").getAsString());
    }

    @Test
    public void aHeadAddsAMemberWithAPhotoThroughTheAppsMultipartCall() throws Exception {
        WebService api = Request.create();
        String key = "com.melverio.samajapp";
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", "neel.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
        assertTrue(api.add_member_by_head(key, 3, "Patel", "Neel", "Rajeshbhai", null, "male", "2010-05-01", null,
                null, null, null, null, null, 4, 8, null, 1, "Unmarried", "4", null, null, null, null, "B+", 1, 1, 1,
                "1001", image, 1, 1, null, null, null, null, "+91").execute().body().getOk());

        assertEquals(6, api.view_head_members_count_by_family_code(key, "1001").execute().body().getData());
        List<MemberList> family = api.view_members_by_family_code(key, 1001, 0).execute().body().getData();
        MemberList neel = family.get(family.size() - 1);
        assertEquals("Neel", neel.getFirstName());
        assertEquals("Son", neel.getRelationName());
        assertEquals("neel.jpg", neel.getPhoto());
        assertEquals("2", neel.getApproveStatus());
    }
}
