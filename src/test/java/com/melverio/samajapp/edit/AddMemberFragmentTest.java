/*
 * Drives the add-member screen inside the main activity against the test server, signed in as a
 * head of family whose saved profile also holds a village and residence. Each test resets the app,
 * starts the server and signs in, then opens the fragment by its tag and keeps its root view. The
 * pick helper taps a picker row and chooses a list item, fill completes and submits the form, and
 * row finds a laid-out list row by name. A successful add is checked twice: by the message the
 * success screen receives and by the new member in the family list. EditMemberActivityTest reuses
 * signInHead.
 */
package com.melverio.samajapp.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.FamilyMemberListActivity;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.activities.SuccessActivity;
import com.melverio.samajapp.fragment.AddMemberFragment;
import com.melverio.samajapp.utils.SharedConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddMemberFragmentTest {
    MainActivity activity;
    View view;

    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
        // Family 1001 is the one the server knows; refusedAddShowsTheServersMessage signs in again
        // with another code to get a refusal.
        signInHead("1001");
    }

    /** The approved head of family 1001, as login stores him. */
    static void signInHead(String familyCode) {
        // Written before open, so the screen built afterwards finds this signed-in state; a later
        // call overwrites the same fields.
        SharedConfig config = SharedConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setLogin(true);
        config.setUserId("1");
        config.setfamily_code(familyCode);
        config.setmember_type("2");
        config.setApprove_status("2");
        config.setResidence_address("12 Station Road, Rampur");
        config.setVillage_id("1");
        config.setVillage("Rampur");
        config.setSakh_id("1");
        config.setSakh("Bhalodiya");
    }

    void open() {
        // setup takes the activity through create, start and resume, so its fragment manager can
        // take the transaction that follows.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.startNewFragment(new AddMemberFragment(), AddMemberFragment.TAG);
        // Idling the main looper runs the pending fragment transaction; without it
        // findFragmentByTag finds nothing and getView fails.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view = activity.getSupportFragmentManager().findFragmentByTag(AddMemberFragment.TAG).getView();
    }

    /**
     * Taps the picker row until its list has come and its dialog opens, types the search if one is
     * given, then taps the named item.
     */
    static void pick(TextView row, String search, String name) {
        // The lambda clicks the row on every check, because a tap before the row's list has
        // arrived opens no dialog; the wait ends once the latest dialog is showing.
        TestServer.waitFor(() -> {
            row.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text set on the dialog's search field narrows the rows before the list is laid out
        // below.
        if (search != null) {
            ((TextView) dialog.findViewById(R.id.edtSearch)).setText(search);
        }
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // The RecyclerView has no child rows until it is measured and laid out; the 4000-pixel
        // height leaves room for many rows, and only rows that were laid out are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.txtCategory);
            // Matches the whole text exactly, unlike row, which takes any row whose name contains
            // the text.
            if (item.getText().toString().equals(name)) {
                item.performClick();
                return;
            }
        }
        // Reached when no laid-out row carries the name, for example when the search has left it
        // out.
        throw new AssertionError(name + " not in the list");
    }

    /**
     * Picks the relation, fills the name and contact fields and submits; callers wait for the
     * outcome themselves, and only the first name varies.
     */
    void fill(String firstName) {
        pick(view.findViewById(R.id.txtRelation), null, "Son");
        ((TextView) view.findViewById(R.id.edtSurname)).setText("Patel");
        ((TextView) view.findViewById(R.id.edtFirstName)).setText(firstName);
        ((TextView) view.findViewById(R.id.edtMiddleName)).setText("Rajeshbhai");
        ((TextView) view.findViewById(R.id.edtLastName)).setText("Mohanbhai");
        ((TextView) view.findViewById(R.id.edtContact)).setText("9800000077");
        view.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void headAddsMemberWhoThenIsInTheFamilyList() {
        open();
        // A search narrows the picker's own rows only: reopened, it lists every country again.
        pick(view.findViewById(R.id.txtCountry), "aus", "Australia");
        // Passing no search here shows that the earlier search did not carry over, and India
        // replaces Australia.
        pick(view.findViewById(R.id.txtCountry), null, "India");
        fill("Kiran");
        // The add goes through the server asynchronously, so the test waits until a started
        // activity is queued; peek leaves it in place for getNextStartedActivity to take.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.getString(R.string.edit_member_added), started.getStringExtra("message"));

        // The family list, as the Home tile opens it, shows the new member with what was entered.
        Intent intent = new Intent(activity, FamilyMemberListActivity.class).putExtra("family_code", 1001);
        // The family code goes in as an int, the signed-in head's 1001.
        FamilyMemberListActivity family = Robolectric.buildActivity(FamilyMemberListActivity.class, intent).setup().get();
        RecyclerView list = family.findViewById(R.id.recyclerView);
        // Family 1001 starts with five members, so a count above five means the new member has
        // loaded: 5 + 1 = 6.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 5);
        View row = row(list, "Kiran");
        // The shown name joins surname, first name and last name; the middle name entered is not
        // part of it.
        assertEquals("Patel Kiran Mohanbhai", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        assertEquals("Son", ((TextView) row.findViewById(R.id.txtRelation)).getText().toString());
        assertEquals("9800000077", ((TextView) row.findViewById(R.id.txtContact)).getText().toString());
        // The village came from the signed-in head.
        assertEquals("Rampur", ((TextView) row.findViewById(R.id.txtVillage)).getText().toString());
    }

    /** Lays the list out and gives the first row whose name holds the text. */
    static View row(RecyclerView list, String name) {
        // Wider than in pick so whole names fit; rows exist only after measure and layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView txtName = list.getChildAt(i).findViewById(R.id.txtName);
            // contains rather than equals, because the row shows the full name and callers pass
            // only the first name.
            if (txtName.getText().toString().contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + name);
    }

    @Test
    public void missingSurnameIsRefusedWithItsMessage() {
        open();
        ((TextView) view.findViewById(R.id.edtFirstName)).setText("Kiran");
        // Only the first name is set, so validation stops at the empty surname.
        view.findViewById(R.id.btnSubmit).performClick();
        // Runs any work the click posted before the checks below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.msg_surname),
                ((TextView) view.findViewById(R.id.edtSurname)).getError().toString());
        // No success screen was started, so the refusal kept the user on the form.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedAddShowsTheServersMessage() {
        // Overwrites the family code from setUp with one the server does not know.
        signInHead("9999");
        open();
        fill("Kiran");
        // The refusal comes as a toast with the server's own text, so the test waits for that
        // exact text.
        TestServer.waitFor(() -> "Family not found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
