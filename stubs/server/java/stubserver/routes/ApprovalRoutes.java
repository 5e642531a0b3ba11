package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Router;
import stubserver.Routes;
import stubserver.Store;

/**
 * Stub server: approvals. Collections: departments, approval_users (people that can be picked, by
 * department), approvals (each with approve_users in order, the index "step" of the current
 * approver, cc_users, attachments, items and processes), approval_defaults, approval_scopes.
 * The can_* flags and status_i18n of an approval are computed for the user who asks.
 */
public class ApprovalRoutes implements Routes {

    static final int PER_PAGE = 5;

    @Override
    public void register(Router router) {
        router.get("api/departments", call -> {
            call.requireUser();
            JsonObject data = new JsonObject();
            data.add("departments", array(call.store.all("departments")));
            return data;
        });
        router.get("api/departments/users/{id}", call -> {
            call.requireUser();
            return users(call.store.find("approval_users", u -> Store.str(u, "dept_id").equals(call.path("id"))));
        });
        router.get("api/approval_users", call -> {
            call.requireUser();
            String keyword = call.param("keyword").trim();
            return users(call.store.find("approval_users", u -> !keyword.isEmpty() && Store.str(u, "name").contains(keyword)));
        });
        router.put("api/approvals/scope", call -> {
            JsonObject user = call.requireUser();
            String scope = call.json != null && call.json.isJsonObject() ? Store.str(call.json.getAsJsonObject(), "scope") : "";
            call.store.removeIf("approval_scopes", s -> Store.str(s, "user_id").equals(Store.str(user, "id")));
            JsonObject s = new JsonObject();
            s.add("user_id", user.get("id"));
            s.addProperty("scope", scope);
            call.store.insert("approval_scopes", s);
            return null;
        });
        router.get("api/approvals/defaults", call -> {
            call.requireUser();
            return call.store.all("approval_defaults").get(0);
        });
        router.get("api/approvals", ApprovalRoutes::list);
        router.post("api/approvals", ApprovalRoutes::create);
        router.get("api/approvals/{id}", call -> view(find(call), call.requireUser()));
        router.put("api/approvals/{id}/commit", call -> act(call, "commit"));
        router.put("api/approvals/{id}/remind", call -> act(call, "remind"));
        router.put("api/approvals/{id}/withdraw", call -> act(call, "withdraw"));
        router.put("api/approvals/{id}/turn", call -> act(call, "turn"));
        router.put("api/approvals/{id}/approve", call -> act(call, "approve"));
        router.put("api/approvals/{id}/reject", call -> act(call, "reject"));
        router.put("api/approvals/{id}/comment", call -> act(call, "comment"));
    }

    private static JsonObject users(List<JsonObject> users) {
        JsonObject data = new JsonObject();
        data.add("users", array(users));
        return data;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject find(Call call) {
        JsonObject a = call.store.findOne("approvals", "id", call.path("id"));
        if (a == null) {
            throw new ApiError(10030, "审批单不存在");
        }
        return a;
    }

    private static boolean owner(JsonObject a, JsonObject user) {
        return Store.str(a, "user_id").equals(Store.str(user, "id"));
    }

    /** The approver whose turn it is, or null when the approval is not waiting. */
    private static JsonObject current(JsonObject a) {
        JsonArray users = a.getAsJsonArray("approve_users");
        int step = a.has("step") ? a.get("step").getAsInt() : 0;
        return "applying".equals(Store.str(a, "status")) && step < users.size() ? users.get(step).getAsJsonObject() : null;
    }

    private static boolean isCurrent(JsonObject a, JsonObject user) {
        JsonObject c = current(a);
        return c != null && Store.str(c, "user_id").equals(Store.str(user, "id"));
    }

    private static String statusText(String status) {
        switch (status) {
            case "draft": return "草稿";
            case "applying": return "审批中";
            case "approved": return "已通过";
            case "rejected": return "已拒绝";
            case "withdraw": return "已撤回";
            default: return status;
        }
    }

    /** The approval as the user sees it: flags, status text and the waiting step of the timeline. */
    private static JsonObject view(JsonObject a, JsonObject user) {
        JsonObject v = a.deepCopy();
        String status = Store.str(a, "status");
        boolean mine = owner(a, user);
        boolean turn = isCurrent(a, user);
        v.addProperty("status_i18n", statusText(status));
        v.addProperty("can_approve", turn);
        v.addProperty("can_reject", turn);
        v.addProperty("can_turn", turn);
        v.addProperty("can_comment", true);
        v.addProperty("can_reminder", mine && "applying".equals(status));
        v.addProperty("can_withdraw", mine && "applying".equals(status));
        v.addProperty("can_submit_approve", mine && ("draft".equals(status) || "withdraw".equals(status)));
        v.addProperty("can_reedit", mine && ("rejected".equals(status) || "withdraw".equals(status)));
        JsonObject c = current(a);
        if (c != null) {
            JsonObject waiting = new JsonObject();
            waiting.addProperty("action", "waiting");
            waiting.addProperty("action_i18n", "审批中");
            waiting.add("user_id", c.get("user_id"));
            waiting.add("user_name", c.get("user_name"));
            waiting.add("user_phone", c.get("user_phone"));
            waiting.add("received_at", a.get("received_at"));
            v.getAsJsonArray("processes").add(waiting);
        }
        return v;
    }

    private static Object list(Call call) {
        JsonObject user = call.requireUser();
        String type = call.param("type");
        List<JsonObject> found = call.store.find("approvals", a -> {
            switch (type) {
                case "my_submit":
                    return owner(a, user);
                case "my_approve":
                    return isCurrent(a, user);
                case "cc_to_my":
                    for (JsonElement cc : a.getAsJsonArray("cc_users")) {
                        if (Store.str(cc.getAsJsonObject(), "user_id").equals(Store.str(user, "id"))) {
                            return true;
                        }
                    }
                    return false;
                default:
                    throw new ApiError(10002, "参数错误：type");
            }
        });
        List<JsonObject> views = new ArrayList<>();
        for (int i = found.size() - 1; i >= 0; i--) {
            views.add(view(found.get(i), user));
        }
        return Store.page(views, call.intParam("page", 1), PER_PAGE);
    }

    private static void process(JsonObject a, JsonObject user, String action, String text, String content) {
        JsonObject p = new JsonObject();
        p.addProperty("id", a.getAsJsonArray("processes").size() + 1);
        p.addProperty("action", action);
        p.addProperty("action_i18n", text);
        p.add("user_id", user.get("id"));
        p.add("user_name", user.get("name"));
        p.add("user_phone", user.get("cell"));
        p.addProperty("operate_at", now());
        p.addProperty("content", content);
        a.getAsJsonArray("processes").add(p);
    }

    private static Object act(Call call, String action) {
        JsonObject user = call.requireUser();
        JsonObject a = find(call);
        JsonObject v = view(a, user);
        String content = call.json != null && call.json.isJsonObject()
                ? Store.str(call.json.getAsJsonObject(), "content") : call.param("content");
        switch (action) {
            case "commit":
                allow(v, "can_submit_approve", "当前状态不能提交审批");
                a.addProperty("status", "applying");
                a.addProperty("step", 0);
                a.addProperty("received_at", now());
                process(a, user, "submit", "提交申请", "");
                break;
            case "remind":
                allow(v, "can_reminder", "当前状态不能提醒");
                a.addProperty("reminders", (a.has("reminders") ? a.get("reminders").getAsInt() : 0) + 1);
                break;
            case "withdraw":
                allow(v, "can_withdraw", "当前状态不能撤回");
                a.addProperty("status", "withdraw");
                process(a, user, "withdraw", "撤回", "");
                break;
            case "turn":
                allow(v, "can_turn", "当前不能转交");
                JsonObject other = call.store.findOne("approval_users", "user_id", call.required("user_id"));
                if (other == null) {
                    throw new ApiError(10031, "转交人不存在");
                }
                JsonObject to = new JsonObject();
                to.add("user_id", other.get("user_id"));
                to.add("user_name", other.get("name"));
                to.add("user_phone", other.get("cell"));
                a.getAsJsonArray("approve_users").set(a.get("step").getAsInt(), to);
                a.addProperty("received_at", now());
                process(a, user, "turn", "转交给" + Store.str(other, "name"), "");
                break;
            case "approve":
                allow(v, "can_approve", "当前不能审批");
                process(a, user, "approve", "同意", content);
                int step = a.get("step").getAsInt() + 1;
                a.addProperty("step", step);
                if (step >= a.getAsJsonArray("approve_users").size()) {
                    a.addProperty("status", "approved");
                    a.addProperty("finish_at", now());
                } else {
                    a.addProperty("received_at", now());
                }
                break;
            case "reject":
                allow(v, "can_reject", "当前不能审批");
                process(a, user, "reject", "拒绝", content);
                a.addProperty("status", "rejected");
                a.addProperty("finish_at", now());
                break;
            default:
                if (content.trim().isEmpty()) {
                    throw new ApiError(10032, "请输入评论内容");
                }
                process(a, user, "comment", "评论", content);
                break;
        }
        return view(a, user);
    }

    private static void allow(JsonObject view, String flag, String message) {
        if (!view.get(flag).getAsBoolean()) {
            throw new ApiError(10033, message);
        }
    }

    /** A new approval, or a draft of the user sent again, from the form's JSON body; it is submitted. */
    private static Object create(Call call) {
        JsonObject user = call.requireUser();
        if (call.json == null || !call.json.isJsonObject()) {
            throw new ApiError(10002, "参数错误");
        }
        JsonObject body = call.json.getAsJsonObject();
        JsonArray approvers = body.has("approve_users") ? body.getAsJsonArray("approve_users") : new JsonArray();
        if (approvers.size() == 0) {
            throw new ApiError(10034, "请选择审批人");
        }
        JsonObject a = body.has("id") ? call.store.findOne("approvals", "id", Store.str(body, "id")) : null;
        if (a != null && !owner(a, user)) {
            throw new ApiError(10030, "审批单不存在");
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("no", "SP" + System.currentTimeMillis());
            a.add("processes", new JsonArray());
            a.add("attachments", new JsonArray());
            call.store.insert("approvals", a);
        }
        a.add("user_id", user.get("id"));
        a.add("user_name", user.get("name"));
        a.add("user_phone", user.get("cell"));
        a.addProperty("user_avatar_url", "");
        for (String key : new String[]{"title", "description", "category", "category_i18n", "cc_users", "attachments", "items"}) {
            if (body.has(key)) {
                a.add(key, body.get(key));
            }
        }
        if (!a.has("cc_users")) {
            a.add("cc_users", new JsonArray());
        }
        if (!a.has("items")) {
            a.add("items", new JsonArray());
        }
        a.add("approve_users", approvers);
        a.addProperty("status", "applying");
        a.addProperty("step", 0);
        a.addProperty("received_at", now());
        process(a, user, "submit", "提交申请", "");
        return view(a, user);
    }
}
