package com.belnofen.gold.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.biz.AccountQueryManager;
import com.belnofen.gold.biz.TradeManager;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.biz.UserQueryManager;
import com.belnofen.gold.model.EntrustRequestInfo;
import com.belnofen.gold.model.EntrustResult;
import com.belnofen.gold.model.OpenAccountRequestInfo;
import com.belnofen.gold.model.OpenAccountResult;
import com.belnofen.gold.model.SpotQueryEntrustGoCurrItemInfo;
import com.belnofen.gold.model.SpotQueryEntrustGoCurrResult;
import com.belnofen.gold.model.acount.HoldAsset;
import com.belnofen.gold.model.user.CodeLoginResult;
import com.belnofen.gold.model.user.UserInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.util.ShareHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

/** The server calls, through the managers as the screens make them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    private Context context;

    @Before
    public void setUp() {
        AppHost.servers();
        context = RuntimeEnvironment.getApplication();
        ShareHelper.setSessionID("");
    }

    /** Submits one manager call and runs the main looper until its result reaches the UI callback. */
    static <R> R call(Function<ConcurrentManager.IUiCallback<R>, ConcurrentManager.IJob> submit) {
        AtomicReference<R> result = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        submit.apply(new ConcurrentManager.IUiCallback<R>() {
            @Override public void onPreExecute() { }
            @Override public void onProgressUpdate(int progress) { }
            @Override public void onPostExecute(R r) {
                result.set(r);
                done.set(true);
            }
            @Override public void onCancelled() {
                done.set(true);
            }
        });
        assertTrue("no answer", AppHost.runUntil(done::get, 10000));
        return result.get();
    }

    /** Logs in with the code the server sent to the phone, storing the session as the login screen does. */
    static GbResponse<CodeLoginResult> login(Context context, String phone, String code) {
        GbResponse<CodeLoginResult> r = call(cb -> UserManager.getInstance().authCodeLogin(context, code, phone, cb));
        if (r.isSucc()) {
            ShareHelper.setSessionID(r.getParsedResult().getSessionid());
            ShareHelper.setPhoneNum(phone);
        }
        return r;
    }

    private GbResponse<CodeLoginResult> loginWithSentCode(String phone) {
        GbResponse<?> sent = ServerCallsTest.<GbResponse>call(cb -> UserManager.getInstance().sendAuthCode(context, 1, phone, (ConcurrentManager.IUiCallback) cb));
        assertTrue(sent.getMsg(), sent.isSucc());
        return login(context, phone, AppHost.servers().lastAuthCode(phone));
    }

    @Test
    public void loginWithTheSentCodeThenUserInfo() {
        GbResponse<CodeLoginResult> r = loginWithSentCode("13800000001");
        assertTrue(r.getMsg(), r.isSucc());
        assertFalse(r.getParsedResult().getSessionid().isEmpty());
        GbResponse<UserInfo> info = call(cb -> UserQueryManager.getInstance().getUserInfoQuery(context, cb));
        assertTrue(info.getMsg(), info.isSucc());
        assertNotNull(info.getParsedResult().getUserId());
    }

    @Test
    public void aWrongCodeIsRefused() {
        ServerCallsTest.<GbResponse>call(cb -> UserManager.getInstance().sendAuthCode(context, 1, "13800000002", (ConcurrentManager.IUiCallback) cb));
        String code = AppHost.servers().lastAuthCode("13800000002");
        String wrong = code.equals("000000") ? "111111" : "000000";
        GbResponse<CodeLoginResult> r = login(context, "13800000002", wrong);
        assertFalse(r.isSucc());
        assertEquals("", ShareHelper.getSessionID());
    }

    @Test
    public void aCallNeedingLoginWithoutSessionEndsIn0002() {
        GbResponse<UserInfo> info = call(cb -> UserQueryManager.getInstance().getUserInfoQuery(context, cb));
        assertEquals("0002", info.getCode());
        assertTrue(info.isTimeout());
    }

    @Test
    public void ordersTransfersAndTheAsset() {
        AppHost.servers().setMarketOpen(true);
        loginWithSentCode("13800000003");
        OpenAccountRequestInfo open = new OpenAccountRequestInfo();
        open.setName("张三");
        open.setIdNo("110101199001011234");
        open.setMobile("13800000003");
        open.setCardNo("6222020200112233445");
        open.setBankId("102");
        assertTrue(ServerCallsTest.<GbResponse<OpenAccountResult>>call(cb -> UserManager.getInstance().applyOpenAccount(context, open, cb)).isSucc());

        // money in: bank card -> e-account -> gold account raises the balance
        assertTrue(ServerCallsTest.<GbResponse>call(cb -> TradeManager.getInstance().tradeChargeQuery(context, "5000000", (ConcurrentManager.IUiCallback) cb)).isSucc());
        long before = asset().getUsableBalance();
        GbResponse<?> in = ServerCallsTest.<GbResponse>call(cb -> TradeManager.getInstance().tradeTransferQuery(context, "4000000", 0, "", (ConcurrentManager.IUiCallback) cb));
        assertTrue(in.getMsg(), in.isSucc());
        assertEquals(before + 4000000, asset().getUsableBalance());

        // a buy far below the price waits: it shows in today's long orders and freezes money
        EntrustRequestInfo order = new EntrustRequestInfo();
        order.setAgreementNo("3");
        order.setBusinessWay(0);
        order.setKaratEvenFlag(0);
        order.setEntrustAmount(1);
        order.setEntrustPrice(AppHost.servers().price("3") * 95 / 100);
        order.setOrderType(1);
        GbResponse<EntrustResult> placed = call(cb -> TradeManager.getInstance().entrust(context, order, cb));
        assertTrue(placed.getMsg(), placed.isSucc());
        assertEquals(placed.getParsedResult().getErrMsg(), 1, placed.getParsedResult().getStatus());
        List<SpotQueryEntrustGoCurrItemInfo> today = todayLong();
        assertEquals(1, today.size());
        assertTrue(asset().getFreezeBalance() > 0);

        String entrustNo = today.get(0).getEntrustNo();
        assertTrue(ServerCallsTest.<GbResponse>call(cb -> TradeManager.getInstance().entrustRevoke(context, entrustNo, (ConcurrentManager.IUiCallback) cb)).isSucc());
        for (SpotQueryEntrustGoCurrItemInfo item : todayLong()) {
            assertFalse("revoked order still waiting", item.getEntrustNo().equals(entrustNo) && item.getCanRevoke() == 1);
        }
        assertEquals(0, asset().getFreezeBalance());
    }

    private HoldAsset asset() {
        GbResponse<HoldAsset> r = call(cb -> AccountManager.getInstance().getHoldAssetQuery(context, cb));
        assertTrue(r.getMsg(), r.isSucc());
        return r.getParsedResult();
    }

    private List<SpotQueryEntrustGoCurrItemInfo> todayLong() {
        GbResponse<SpotQueryEntrustGoCurrResult> r =
                call(cb -> AccountQueryManager.getInstance().spotQueryEntrustGoLongCurr(context, cb));
        assertTrue(r.getMsg(), r.isSucc());
        return r.getParsedResult().getResultList();
    }
}
