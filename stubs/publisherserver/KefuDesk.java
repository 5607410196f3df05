// Stand-in for the publisher's customer-service desk: questions, replies, ratings and the unread flag, in memory per player.
// Answers POST /sdk/issue (do = typelist, create, list, detail, reply, rate, push); deskReply() answers as the service desk would.
package publisherserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static publisherserver.PublisherServer.GSON;
import static publisherserver.PublisherServer.fail;
import static publisherserver.PublisherServer.m;
import static publisherserver.PublisherServer.ok;
import static publisherserver.PublisherServer.s;

public class KefuDesk {

    static class Issue { String id, player, typeId, describe, updatetime, userRead = "1", score = ""; List<Map<String, Object>> responses = new ArrayList<>(); }

    private static final String[][] TYPES = {{"1", "Account"}, {"2", "Payment"}, {"3", "Bug report"}, {"4", "Other"}};
    private static final Map<String, Issue> ISSUES = new LinkedHashMap<>();
    private static int seq;

    public static synchronized String handle(Map<String, String> form) {
        String player = s(form, "uid").isEmpty() || "null".equals(s(form, "uid")) ? s(form, "uname") : s(form, "uid");
        Issue issue = ISSUES.get(s(form, "issue_id"));
        if (issue != null && !issue.player.equals(player)) issue = null;
        switch (s(form, "do")) {
            case "typelist": {
                List<Object> types = new ArrayList<>();
                for (String[] t : TYPES) types.add(m("type_id", t[0], "name", t[1]));
                int unread = 0;
                for (Issue i : ISSUES.values()) if (i.player.equals(player) && "0".equals(i.userRead)) unread++;
                return GSON.toJson(m("ret", 1, "msg", "ok", "data", types, "unread_num", unread));
            }
            case "create": {
                if (s(form, "describe").isEmpty()) return fail(0, "Please describe your problem.");
                if (typeName(s(form, "type_id")) == null) return fail(0, "Please choose a question type.");
                Issue i = new Issue();
                i.id = String.valueOf(++seq);
                i.player = player;
                i.typeId = s(form, "type_id");
                i.describe = s(form, "describe");
                ISSUES.put(i.id, i);
                add(i, "1", s(form, "uname"), i.describe, s(form, "image"));
                return ok("Your question was sent. We will answer soon.", m("issue_id", i.id));
            }
            case "list": {
                List<Object> list = new ArrayList<>();
                for (Issue i : ISSUES.values()) {
                    if (i.player.equals(player)) list.add(0, m("issue_id", i.id, "updatetime", i.updatetime,
                            "type_name", typeName(i.typeId), "user_read", i.userRead, "describe", i.describe));
                }
                return GSON.toJson(m("ret", 1, "msg", "ok", "total", String.valueOf(list.size()), "data", list));
            }
            case "detail":
                if (issue == null) return fail(0, "No such question.");
                issue.userRead = "1";
                return ok("ok", issue.responses);
            case "reply":
                if (issue == null) return fail(0, "No such question.");
                if (s(form, "content").isEmpty()) return fail(0, "Please write your message first.");
                add(issue, "1", s(form, "uname"), s(form, "content"), "");
                return ok("Sent", m("response_id", issue.responses.get(issue.responses.size() - 1).get("response_id")));
            case "rate": {
                if (issue == null) return fail(0, "No such question.");
                boolean answered = false;
                for (Map<String, Object> r : issue.responses) answered |= "2".equals(r.get("from_type"));
                if (!answered) return fail(0, "This question has no answer yet.");
                if (!s(form, "score").matches("[1-5]")) return fail(0, "Please give 1 to 5 stars.");
                issue.score = s(form, "score");
                return ok("Thank you for your rating.", m());
            }
            case "push": {
                String unread = "0";
                for (Issue i : ISSUES.values()) if (i.player.equals(player) && "0".equals(i.userRead)) unread = "1";
                return ok("ok", m("unread", unread));
            }
            default:
                return fail(0, "Unknown action");
        }
    }

    /** What the service desk does: answers a question, which the player then sees as unread. */
    public static synchronized void deskReply(String issueId, String text) {
        Issue i = ISSUES.get(issueId);
        if (i == null) throw new IllegalArgumentException("No issue " + issueId);
        add(i, "2", "Customer service", text, "");
        i.userRead = "0";
    }

    /** The rating given to a question ("" when none), for tests. */
    public static synchronized String rating(String issueId) {
        return ISSUES.get(issueId).score;
    }

    // One message of a conversation, shaped as IssueResponseBean2.DataBean.
    private static void add(Issue i, String fromType, String fromName, String content, String img) {
        i.updatetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        i.responses.add(m("response_id", i.id + "-" + (i.responses.size() + 1), "issue_id", i.id, "content", content,
                "from_type", fromType, "from_name", fromName, "img", img, "addtime", i.updatetime));
    }

    private static String typeName(String typeId) {
        for (String[] t : TYPES) if (t[0].equals(typeId)) return t[1];
        return null;
    }
}
