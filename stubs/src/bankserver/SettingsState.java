package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bank's server: the state behind the account settings (SettingsEndpoints): the
 * customer survey and its answers, promos marketing choices, and the partner insurance page's
 * set-up per account. Kept with the rest of the state (BankState.settings()); use it inside
 * synchronized (BankState) blocks.
 */
public final class SettingsState {

    /** One survey question: 1002-1004 two to four choices, 2000 free text; next ids per choice. */
    static JsonObject question(int id, int type, String text, String[] choices, int[] next) {
        JsonObject q = new JsonObject();
        q.addProperty("questionId", id);
        q.addProperty("questionType", type);
        q.addProperty("question", text);
        for (int i = 0; i < 4; i++) {
            q.addProperty("response" + (i + 1), i < choices.length ? choices[i] : "");
            q.addProperty("response" + (i + 1) + "Next", i < next.length ? next[i] : 0);
        }
        return q;
    }

    /** The survey, in ascending id order (the app takes the highest id as the last question). */
    public final JsonArray surveyQuestions = new JsonArray();
    /** account no. -> answers sent (question id -> answer) */
    public final Map<String, List<Map<Integer, String>>> surveyAnswers = new LinkedHashMap<>();
    /** account no. -> "Y"/"N" for promos marketing notifications */
    public final Map<String, String> promosFlags = new LinkedHashMap<>();
    /** account no. -> the customer id the insurance page was set up with */
    public final Map<String, String> insuranceCustomerIds = new LinkedHashMap<>();

    public SettingsState() {
        surveyQuestions.add(question(1, 1002, "How easy is it to use the app?",
                new String[] {"Easy", "Not easy"}, new int[] {2, 2}));
        surveyQuestions.add(question(2, 1004, "What do you use the app for most?",
                new String[] {"Sending money", "Paying bills", "Buying load", "Paying with QR"}, new int[] {3, 3, 3, 3}));
        surveyQuestions.add(question(3, 2000, "What would you like us to improve?",
                new String[0], new int[0]));
    }

    public boolean isSurveyQuestion(int id) {
        for (int i = 0; i < surveyQuestions.size(); i++) {
            if (surveyQuestions.get(i).getAsJsonObject().get("questionId").getAsInt() == id) return true;
        }
        return false;
    }

    public void addSurveyAnswers(String accountNo, Map<Integer, String> answers) {
        surveyAnswers.computeIfAbsent(accountNo, k -> new ArrayList<>()).add(answers);
    }
}
