/*
 * Robolectric tests that drive the family-number, SMS-template, message-writing and community
 * screens for a logged-in user, with data seeded through the server object of AppTestBase. Each
 * test starts a screen, acts on its views or list rows through the static helpers, and checks
 * toasts, started intents, list contents and preferences. Screens that open another screen are
 * linked by hand. The intent returned by nextStarted starts the child screen, and result() feeds
 * the finished child's result code and intent back into the parent.
 */
package com.seldato.yiban.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.seldato.yiban.AppTestBase;
import com.seldato.yiban.R;
import com.seldato.yiban.entity.WatchInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Family numbers, SMS templates and writing a message, the community page. */
public class FamilyJobsTest extends AppTestBase {

    /** The row as the list's adapter makes it. */
    static View row(ListView list, int position) {
        // Builds a fresh row from the adapter with no convertView, so rows can be read even when
        // the list was never laid out in the test; the view is not one of the list's own children.
        return list.getAdapter().getView(position, null, list);
    }

    static String rowText(ListView list, int position, int id) {
        // Reads the text of the view with the given id inside that row, which must be a TextView.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static void clickRow(ListView list, int position) {
        // Fires the list's item-click listener with the position passed both as position and as
        // row id, then idle() runs the work the click posted.
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    /** Hands a started screen's result back to the screen that asked for it. */
    static void result(Activity from, Intent request, Activity finished) {
        // The child must have called finish(); otherwise the result code and intent read below may
        // not be the ones it set.
        assertTrue(finished.isFinishing());
        // receiveResult calls the parent's onActivityResult with the request's code, so the parent
        // sees what the child passed to setResult.
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        // Lets any reload that onActivityResult starts run before the caller's checks.
        idle();
    }

    @Test
    public void familyNumbersListedAddedWithRelationAndDeleted() throws Exception {
        loggedIn();
        server.addWatch(MOBILE, "860000000000001", "13900000001", "2").put("nickname", "小明");
        // another parent's watch that has this user as a family number
        String token = server.addUser("13800000002", "secret2", "爸爸", "baba@example.com");
        server.addWatch("13800000002", "860000000000002", "13900000002", "1").put("nickname", "小红");
// Posted with the other account's uid and token and naming MOBILE as the family number, so this
// user reaches that watch only as a family member, not as its owner.
post("setFamilyNo", "uid=13800000002&token=" + token + "&imeiNo=860000000000002&familyPhoneNo="
                + MOBILE + "&relation=2");

        FamilyPersonListActivity persons = start(FamilyPersonListActivity.class);
        ListView personList = persons.findViewById(R.id.person_lv);
        // Two rows are expected: the user's own watch and the one shared through the family
        // number.
        waitFor(() -> personList.getAdapter().getCount() == 2);
        assertEquals("小红", rowText(personList, 1, R.id.name_tv));
        // Row 1 is the shared watch; tapping it must only show the no-permission toast and start
        // nothing.
        clickRow(personList, 1);
        assertEquals("无权限操作！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(persons).getNextStartedActivity());
        clickRow(personList, 0);
        Intent toFamily = nextStarted(persons);
        // The chosen WatchInfo travels under the extra key "01"; its IMEI shows that row 0 is the
        // user's own watch.
        assertEquals("860000000000001", ((WatchInfo) toFamily.getSerializableExtra("01")).getImeiNo());

        FamilyNumberActivity family = start(FamilyNumberActivity.class, toFamily);
        ListView familyList = family.findViewById(R.id.family_number_lv);
        waitForToast("查询成功");
        click(family, R.id.title_right_ibtn);
        Intent toAdd = nextStarted(family);
        // Built through an ActivityController instead of start(), so the same screen can be
        // recreated below.
        ActivityController<AddFamilyNumberActivity> addScreen = Robolectric.buildActivity(
                AddFamilyNumberActivity.class, toAdd).setup();
        AddFamilyNumberActivity picking = addScreen.get();
        type(picking, R.id.mobile_edt, "13900000005");
        click(picking, R.id.confirm_btn);
        // Confirming with a number but no relation is refused with a toast.
        assertEquals("请选择与儿童关系！", ShadowToast.getTextOfLatestToast());
        click(picking, R.id.pulldown_ibtn);
        Intent toRelation = nextStarted(picking);
        ChildRelationActivity relation = start(ChildRelationActivity.class, toRelation);
        // Picks row 5 of the relation list, whose text the add screen must show as 阿姨.
        clickRow((ListView) relation.findViewById(R.id.relation_lv), 5);
        result(picking, toRelation, relation);
        // the phone is turned: the screen is made anew from its saved state
        AddFamilyNumberActivity add = addScreen.recreate().get();
        // The relation picked before recreate() must still be shown, so the screen has to keep it
        // in its saved state.
        assertEquals("阿姨", text(add, R.id.relation_edt));
        click(add, R.id.confirm_btn);
        waitFor(add::isFinishing);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        // The add screen's result makes the family list reload, and it then holds only the new
        // number.
        result(family, toAdd, add);
        waitFor(() -> familyList.getAdapter().getCount() == 1);
        assertEquals("阿姨", rowText(familyList, 0, R.id.name_tv));
        assertEquals("13900000005", rowText(familyList, 0, R.id.mobile_tv));

        // The delete button is clicked on the adapter-built row from row(), not on a laid-out
        // child of the list.
        row(familyList, 0).findViewById(R.id.delete_ibtn).performClick();
        waitFor(() -> familyList.getAdapter().getCount() == 0);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // A fresh screen with the same intent loads from the server again, so an empty list proves
        // the deletion was stored and not only removed on screen.
        FamilyNumberActivity again = start(FamilyNumberActivity.class, toFamily);
        waitForToast("查询成功");
        assertEquals(0, ((ListView) again.findViewById(R.id.family_number_lv)).getAdapter().getCount());
    }

    /** Long-clicks a template row and picks edit (edit_btn) or delete (delete_btn) in the dialog. */
    static void pick(MessageTemplateActivity templates, int position, int button) {
        ListView list = templates.templateList;
        // The long-click listener is called directly, with the position also used as id, because
        // the adapter-built row is not in the list.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        // The long click opens a dialog, and the given button id chooses edit or delete in it.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    @Test
    public void templatesListedAddedEditedDeletedDefaultsKept() {
        loggedIn();
        MessageTemplateActivity templates = start(MessageTemplateActivity.class);
        // templateInfos stays null until the templates have loaded, so the test waits on it before
        // reading the adapter.
        waitFor(() -> templates.templateInfos != null);
        // A new user sees three default templates, and the first one reads 我到学校了。
        assertEquals(3, templates.templateList.getAdapter().getCount());
        assertEquals("我到学校了。", rowText(templates.templateList, 0, R.id.template_tv));
        pick(templates, 0, R.id.edit_btn);
        // A default template refuses editing with a toast and starts no screen.
        assertEquals("默认短信模板不能编辑！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(templates).getNextStartedActivity());

        click(templates, R.id.add_ibtn);
        Intent toAdd = nextStarted(templates);
        AddMessageTemplateActivity add = start(AddMessageTemplateActivity.class, toAdd);
        type(add, R.id.content_edt, "放学等我");
        click(add, R.id.confirm_btn);
        waitFor(add::isFinishing);
        result(templates, toAdd, add);
        // The new template is listed at position 0, ahead of the defaults.
        assertEquals("放学等我", rowText(templates.templateList, 0, R.id.template_tv));

        pick(templates, 0, R.id.edit_btn);
        Intent toEdit = nextStarted(templates);
        EditMessageTemplateActivity edit = start(EditMessageTemplateActivity.class, toEdit);
        assertEquals("放学等我", text(edit, R.id.content_edt));
        type(edit, R.id.content_edt, "放学来接我");
        click(edit, R.id.confirm_btn);
        waitFor(edit::isFinishing);
        result(templates, toEdit, edit);
        assertEquals("放学来接我", rowText(templates.templateList, 0, R.id.template_tv));

        pick(templates, 0, R.id.delete_btn);
        // After the delete the list is back to the three defaults; waiting on the size keeps the
        // check from running before the reply arrives.
        waitFor(() -> templates.templateInfos.size() == 3);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        MessageTemplateActivity reloaded = start(MessageTemplateActivity.class);
        waitFor(() -> reloaded.templateInfos != null);
        // A reloaded screen still has three entries, so the delete reached the server and left the
        // defaults in place.
        assertEquals(3, reloaded.templateInfos.size());
    }

    @Test
    public void templateWrittenAndSentByTextToTheWatch() {
        loggedIn();
        // the phone's SMS service (the device's part), which divideMessage asks for the subscription
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDeepProxy(ISms.class));
        // The send address is taken from the childMobileNum preference, which the SmsManager check
        // below compares against.
        prefs.putString("childMobileNum", "13900000001");
        MessageTemplateActivity templates = start(MessageTemplateActivity.class);
        waitFor(() -> templates.templateInfos != null);
        // Row 2 is the template 请来接我。, which the write screen receives as its starting text.
        clickRow(templates.templateList, 2);
        WriteMessageActivity write = start(WriteMessageActivity.class, nextStarted(templates));
        assertEquals("请来接我。", text(write, R.id.content_edt));
        type(write, R.id.content_edt, "请来接我，在东门。");
        click(write, R.id.send_btn);
        // The toast, the sent message parameters and finish() are all checked right after the
        // click, with no waiting.
        assertEquals("短信发送成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("请来接我，在东门。", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertTrue(write.isFinishing());
    }

    @Test
    public void communityPageLoadedWithTheUsersLogin() {
        loggedIn();
        prefs.putString("username", "妈妈");
        prefs.putString("password", PASSWORD);
        CommunityActivity community = start(CommunityActivity.class);
        WebView page = community.findViewById(R.id.wv_content);
        // The page address carries the username and password preferences as query parameters, with
        // the name left unencoded.
        assertEquals("http://bbs.watch-service.example/share/index.html?username=妈妈&password=" + PASSWORD,
                shadowOf(page).getLastLoadedUrl());
    }
}
