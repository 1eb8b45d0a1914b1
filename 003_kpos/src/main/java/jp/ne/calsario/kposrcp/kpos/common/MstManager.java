/*
 * Loads every master table into memory once through its DAO and answers code lookups against those
 * cached lists. initialize() must run before getInstance(), which throws NotInitializedException
 * until then. Rank rows are split per class code into date-driven ranks and fixed ranks ("S",
 * "Z"), kept in two maps. The date-rank lists are walked by index by findRank, upRank, downRank
 * and getLastRank, so the DAO's row order sets rank order. Point conversion and dynamic change
 * lookups take the first row whose key columns match, treating a null column as a wildcard.
 */
package jp.ne.calsario.kposrcp.kpos.common;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.ne.calsario.kposrcp.commons.utils.BeanUtils;
import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.exception.NotInitializedException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosBeanUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.db.dao.ClassMstDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.DynamicChangeDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.EmpMstDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.GenreMstDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.KindMstDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.LabelMstDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.PointConversionDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.RankMstDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.RecycleBuyUpDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.StoreMstDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.SupplierMstDAO;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ClassMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.DynamicChange;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.EmpMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.GenreMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.KindMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.LabelMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.PointConversion;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.RankMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.RecycleBuyUp;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.StoreMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.SupplierMst;
import jp.ne.calsario.kposrcp.kpos.dbm.DbmBarcode;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>タイトル: マスタ管理</p>
 * <p>説明: マスタ管理</p>
 */
public class MstManager {

	/** ログ */
	private static Log log = LogFactory.getLog(MstManager.class);
	/** インスタンス(シングルトンパターン) */
	private static MstManager instance = null;
	
	/** 店舗マスタ */
	private List<StoreMst> storeMstList = null;
	/** 分類マスタ */
	private List<ClassMst> classMstList = null;
	/** 仕入先マスタ */
	private List<SupplierMst> supplierMstList = null;
	/** ジャンルマスタ */
	private List<GenreMst> genreMstList = null;
	/** レーベルマスタ */
	private List<LabelMst> labelMstList = null;
	/** 社員マスタ */
	private List<EmpMst> empMstList = null;
	/** 区分マスタ */
	private List<KindMst> kindMstList= null;
	/** ランクマスタ(分類ごとのランクが混在) */
	private List<RankMst> rankMstList = null;
	/** ランクマスタ(固定ランクのぞく)(key=分類、value=ランクマスタ) */
	private Map<String,List<RankMst>> rankMstMap = null;
	/** 固定ランクマスタ(key=分類、value=固定ランクマスタ) */
	private Map<String,List<RankMst>> rankMstMapFixed = null;
	/** ポイント価格換算 */
	private List<PointConversion> pointConversionList = null;
	/** 動的変更 */
	private List<DynamicChange> dynamicChangeList = null;
	/** 固定ランク */
	private Set<String> fixedRank = null;
	/** 買取UP */
	private Map<String,Integer> recycleBuyUpMap = null;
	/** バーコード制御マスタ */
	private DbmBarcode dbmBarcode = null;

	/**
	 * コンストラクタ
	 */
	private MstManager() {
		
		log.debug("マスタリスト初期化処理開始");
		// 固定ランク
		fixedRank = new HashSet<String>();
		// Any rank code in this set is left out of the date-driven rank order. It is only ever
		// looked up by its exact code.
		fixedRank.add("S");
		fixedRank.add("Z");
		
		// 店舗マスタ
		StoreMstDAO storeMstDAO = new StoreMstDAO();
		storeMstList = storeMstDAO.loadAll();
		
		// 分類マスタ
		ClassMstDAO classMstDAO = new ClassMstDAO();
		classMstList = classMstDAO.loadAll();
		
		// 仕入先マスタ
		SupplierMstDAO supplierMstDAO = new SupplierMstDAO();
		supplierMstList = supplierMstDAO.loadAll();
		
		// ジャンルマスタ
		GenreMstDAO genreMstDAO = new GenreMstDAO();
		genreMstList = genreMstDAO.loadAll();
		
		// レーベルマスタ
		LabelMstDAO labelMstDAO = new LabelMstDAO();
		labelMstList = labelMstDAO.loadAll();
		
		// 社員名マスタ
		EmpMstDAO empMstDAO = new EmpMstDAO();
		empMstList = empMstDAO.loadAll();
		
		// 区分マスタ
		KindMstDAO kindMstDAO = new KindMstDAO();
		kindMstList = kindMstDAO.loadAll();

		// ランクマスタ
		RankMstDAO rankMstDAO = new RankMstDAO();
		// The index order of this result decides rank order in each class. Lower index means a
		// higher rank, since upRank steps to i-1, downRank steps to i+1, and getLastRank treats
		// the last row as the lowest.
		rankMstList = rankMstDAO.loadAll();
		rankMstMap = new HashMap<String, List<RankMst>>();
		rankMstMapFixed = new HashMap<String, List<RankMst>>();
		String classCd = null;
		List<RankMst> subList = null;
		List<RankMst> subListFixed = null;
		// Grouping assumes rows of one class are adjacent. For class order A,A,B you get one A
		// list and one B list. For A,B,A the second A run makes new lists, and put replaces the
		// first A lists in both maps.
		for(RankMst rankMst: rankMstList) {
			// On the first row classCd is still null, so equals is false and the else branch
			// creates the lists. Each row's own class code must be non-null, because equals is
			// called on it.
			if(rankMst.getComp_id().getClassCd().equals(classCd)) {
				if(!fixedRank.contains(rankMst.getComp_id().getRankCd())) {
					// This is the same list object as subList, fetched again through the map.
					rankMstMap.get(classCd).add(rankMst);
				} else {
					subListFixed.add(rankMst);
				}
			} else {
				classCd = rankMst.getComp_id().getClassCd();
				subList = new ArrayList<RankMst>();
				subListFixed = new ArrayList<RankMst>();
				rankMstMap.put(classCd, subList);
				rankMstMapFixed.put(classCd, subListFixed);
				if(!fixedRank.contains(rankMst.getComp_id().getRankCd())) {
					subList.add(rankMst);
				} else {
					subListFixed.add(rankMst);
				}
			}
		}
		
		// ポイント価格換算
		PointConversionDAO pointConversionDAO = new PointConversionDAO();
		pointConversionList = pointConversionDAO.loadAll();
		
		// 動的変更
		DynamicChangeDAO dynamicChangeDAO = new DynamicChangeDAO();
		dynamicChangeList = dynamicChangeDAO.loadAll();
		
		// 買取UP
		recycleBuyUpMap = new HashMap<String, Integer>();
		RecycleBuyUpDAO recycleBuyUpDAO = new RecycleBuyUpDAO();
		// Only rows for the current business date are loaded. If two rows share a class code, the
		// later one overwrites the earlier rate.
		for(RecycleBuyUp recycleBuyUp: recycleBuyUpDAO.loadByBizDate()) {
			recycleBuyUpMap.put(recycleBuyUp.getClassCd(), recycleBuyUp.getUpRate());
		}
		
		dbmBarcode = new DbmBarcode();
		// The barcode control master loads its own data here, after all DAO loads have finished.
		dbmBarcode.initialize();
		log.debug("マスタリスト初期化処理終了");
	}

	/**
	 * マスタ管理のインスタンスを取得する<BR>
	 * 
	 * @return マスタ管理
	 */
	public static synchronized MstManager getInstance() {
		// No lazy creation happens here. Callers must have called initialize() first, or they get
		// NotInitializedException.
		if(instance == null) {
			throw new NotInitializedException();
		}
		return instance;
	}

	/**
	 * マスタ管理の初期化<BR>
	 */
	public static synchronized void initialize() {
		// Both methods synchronize on the class, so only one instance is ever built. Repeat calls
		// to initialize() do nothing, because the data is loaded only in the constructor.
		if(instance == null) {
			instance = new MstManager();
		}
	}

	public List<StoreMst> getStoreMstList() {
		return PosBeanUtils.cloneList(storeMstList);
	}

	public List<ClassMst> getClassMstList() {
		return PosBeanUtils.cloneList(classMstList);
	}

	public List<SupplierMst> getSupplierMstList() {
		return PosBeanUtils.cloneList(supplierMstList);
	}

	public List<GenreMst> getGenreMstList() {
		return PosBeanUtils.cloneList(genreMstList);
	}

	public List<LabelMst> getLabelMstList() {
		return PosBeanUtils.cloneList(labelMstList);
	}

	public List<EmpMst> getEmpMstList() {
		return PosBeanUtils.cloneList(empMstList);
	}

	public List<KindMst> getKindMstList() {
		return PosBeanUtils.cloneList(kindMstList);
	}

	public List<RankMst> getRankMstList() {
		return PosBeanUtils.cloneList(rankMstList);
	}

	public List<RankMst> getRankMstList(String classCd) {
		// The returned list is new, with date ranks first and then fixed ranks. Its elements are
		// the cached RankMst objects themselves, with no cloneList or clone step.
		List<RankMst> list = new ArrayList<RankMst>();
		if(rankMstMap.keySet().contains(classCd)) {
			list.addAll(rankMstMap.get(classCd));
		}
		if(rankMstMapFixed.keySet().contains(classCd)) {
			list.addAll(rankMstMapFixed.get(classCd));
		}
		return list;
	}
	
	public List<PointConversion> getPointConversionList() {
		return PosBeanUtils.cloneList(pointConversionList);
	}

	public List<DynamicChange> getDynamicChangeList() {
		return PosBeanUtils.cloneList(dynamicChangeList);
	}
	
	/**
	 * 店舗コードからマスタを取得する<BR>
	 * 
	 * @param cd 店舗コード
	 * @return 店舗マスタ
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public StoreMst findStoreMstByCD(String cd) throws AbsentMstException {
		// Linear scan in load order. The stored code is trimmed but cd is not, so a padded stored
		// code still matches and a padded argument does not. A null cd throws
		// NullPointerException. The match is returned through BeanUtils.clone, and no match throws
		// AbsentMstException.
		Iterator<StoreMst> iter = storeMstList.iterator();
		while(iter.hasNext()) {
			StoreMst storeMst = iter.next();
			if(cd.equals(storeMst.getStoreCd().trim())) {
				return BeanUtils.clone(storeMst);
			}
		}
		throw new AbsentMstException(String.format("店舗マスタを取得できません．[%s]", cd));
	}

	/**
	 * 店舗コードから店舗名称を取得する<BR>
	 * 
	 * @param cd 店舗コード
	 * @return 店舗名称（nullの場合は空文字）
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public String findStoreNameByCD(String cd) throws AbsentMstException {
		// A null store name comes back as an empty string, while a missing store still throws.
		return StringUtils.defaultString(findStoreMstByCD(cd).getStoreName());
	}

	/**
	 * 自店舗のマスタを取得する<BR>
	 * 
	 * 店舗コードはプリファレンスストアから取得する
	 * 
	 * @return 店舗マスタ
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public StoreMst findStoreMstByCD() throws AbsentMstException {
		// The own-store code is the STORE_CD value in the plugin's preference store.
		return findStoreMstByCD(Activator.getDefault().getPreferenceStore().getString(
				PreferenceConstants.STORE_CD));
	}

	/**
	 * 自店舗の店舗名称を取得する<BR>
	 * 
	 * 店舗コードはプリファレンスストアから取得する
	 * 
	 * @return 店舗名称（nullの場合は空文字）
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public String findStoreNameByCD() throws AbsentMstException {
		return StringUtils.defaultString(findStoreMstByCD().getStoreName());
	}
	
	/**
	 * 分類コードから分類マスタを取得する<BR>
	 * 
	 * @param cd 分類コード
	 * @return 分類マスタ
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public ClassMst findClassMstByCD(String cd) throws AbsentMstException {
		// Same scan, trim and clone pattern as the store lookup, applied to class codes.
		Iterator<ClassMst> iter = classMstList.iterator();
		while(iter.hasNext()) {
			ClassMst classMst = iter.next();
			if(cd.equals(classMst.getClassCd().trim())) {
				return BeanUtils.clone(classMst);
			}
		}
		throw new AbsentMstException(String.format("分類マスタを取得できません．[%s]", cd));
	}

	/**
	 * 分類コードから分類名称を取得する<BR>
	 * 
	 * @param cd 分類コード
	 * @return 分類名称（nullの場合は空文字）
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public String findClassNameByCD(String cd) throws AbsentMstException {
		return StringUtils.defaultString(findClassMstByCD(cd).getClassName());
	}
	
	/**
	 * 仕入先コードから仕入先マスタを取得する<BR>
	 * 
	 * @param cd 仕入先コード
	 * @return 仕入先マスタ
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public SupplierMst findSupplierMstByCD(String cd) throws AbsentMstException {
		// Same pattern as the store lookup, matching trimmed supplier codes.
		Iterator<SupplierMst> iter = supplierMstList.iterator();
		while(iter.hasNext()) {
			SupplierMst supplierMst = iter.next();
			if(cd.equals(supplierMst.getSuppCd().trim())) {
				return BeanUtils.clone(supplierMst);
			}
		}
		throw new AbsentMstException(String.format("仕入先マスタを取得できません．[%s]", cd));
	}

	/**
	 * 仕入先コードから仕入先名称を取得する<BR>
	 * 
	 * @param cd 仕入先コード
	 * @return 仕入先名称（nullの場合は空文字）
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public String findSupplierNameByCD(String cd) throws AbsentMstException {
		return StringUtils.defaultString(findSupplierMstByCD(cd).getSuppName());
	}
	
	/**
	 * ジャンルコードからジャンルマスタを取得する<BR>
	 * 
	 * @param cd ジャンルコード
	 * @return ジャンルマスタ
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public GenreMst findGenreMstByCD(String cd) throws AbsentMstException {
		// Same pattern as the store lookup, matching trimmed genre codes.
		Iterator<GenreMst> iter = genreMstList.iterator();
		while(iter.hasNext()) {
			GenreMst genreMst = iter.next();
			if(cd.equals(genreMst.getGenreCd().trim())) {
				return BeanUtils.clone(genreMst);
			}
		}
		throw new AbsentMstException(String.format("ジャンルマスタを取得できません．[%s]", cd));
	}

	/**
	 * ジャンルコードからジャンル名称を取得する<BR>
	 * 
	 * @param cd ジャンルコード
	 * @return ジャンル名称（nullの場合は空文字）
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public String findGenreNameByCD(String cd) throws AbsentMstException {
		return StringUtils.defaultString(findGenreMstByCD(cd).getGenreName());
	}
	
	/**
	 * レーベルコードからレーベルマスタを取得する<BR>
	 * 
	 * @param cd レーベルコード
	 * @return レーベルマスタ
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public LabelMst findLabelMstByCD(String cd) throws AbsentMstException {
		// Same pattern as the store lookup, matching trimmed label codes.
		Iterator<LabelMst> iter = labelMstList.iterator();
		while(iter.hasNext()) {
			LabelMst labelMst = iter.next();
			if(cd.equals(labelMst.getLabelCd().trim())) {
				return BeanUtils.clone(labelMst);
			}
		}
		throw new AbsentMstException(String.format("レーベルマスタを取得できません．[%s]", cd));
	}

	/**
	 * レーベルコードからレーベル名称を取得する<BR>
	 * 
	 * @param cd レーベルコード
	 * @return レーベル名称（nullの場合は空文字）
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public String findLabelNameByCD(String cd) throws AbsentMstException {
		return StringUtils.defaultString(findLabelMstByCD(cd).getLabelName());
	}
	
	/**
	 * 区分コードから区分マスタを取得する<BR>
	 * 
	 * @param cd 区分コード
	 * @return 区分マスタ
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public KindMst findKindMstByCD(String cd) throws AbsentMstException {
		// Same pattern as the store lookup, matching trimmed kind codes.
		Iterator<KindMst> iter = kindMstList.iterator();
		while(iter.hasNext()) {
			KindMst kindMst = iter.next();
			if(cd.equals(kindMst.getKindCd().trim())) {
				return BeanUtils.clone(kindMst);
			}
		}
		throw new AbsentMstException(String.format("区分マスタを取得できません．[%s]", cd));
	}

	/**
	 * 区分コードから区分名称を取得する<BR>
	 * 
	 * @param cd 区分コード
	 * @return 区分名称（nullの場合は空文字）
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public String findKindNameByCD(String cd) throws AbsentMstException {
		return StringUtils.defaultString(findKindMstByCD(cd).getKindName());
	}

	/**
	 * 日付より適当なランクを取得する
	 * 
	 * @param classCd 分類コード
	 * @param onsaleDate 発売日
	 * @return ランクマスタ
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public RankMst findRank(String classCd, Date onsaleDate) throws AbsentMstException {
		
		// Only date-driven ranks take part here, so a class with nothing but fixed ranks throws.
		List<RankMst> list = rankMstMap.get(classCd);
		if((list == null) || (list.size() == 0)) {
			throw new AbsentMstException(String.format("ランクマスタを取得できません．[classCd:%s,onsaleDate:%tF %tT]", classCd, onsaleDate, onsaleDate));
		}
		
		// Builds the reference date as the first day of the current month. clear() zeroes the time
		// fields, so the day count does not depend on the hour of the call.
		Calendar calendar = Calendar.getInstance();
		int	year = calendar.get(Calendar.YEAR);
		int	month = calendar.get(Calendar.MONTH);
		calendar.clear();
		calendar.set(year, month, 1);
		// 発売日から当月1日までの日数
		long diffDays = PosDateUtils.dateDiff(onsaleDate, calendar.getTime());
		// A negative difference is clamped to 0, so it selects the rank whose range contains day
		// 0.
		if(diffDays < 0) {
			diffDays = 0;
		}
		RankMst rankMst = null;
		boolean found = false;
		for(int i = 0; i < list.size(); i ++) {
			rankMst = list.get(i);
			// Both bounds are inclusive, and the first row in list order wins. With ranges 0–30
			// and 31–90, diffDays 31 picks the second row, and 95 matches neither.
			if(rankMst.getStartDays() <= diffDays && diffDays <= rankMst.getEndDays()) {
				found = true;
				break;
			}
		}
		// When no range matches, the class's lowest (last) date-driven rank is cloned and
		// returned.
		return BeanUtils.clone(found ? rankMst : getLastRank(classCd));
	}
	
	/**
	 * ランク名から一致するランクCDを取得する<BR>
	 * ランク名に一致するランクが無い場合は一番低いランクのランクCDを返す<BR>
	 * 
	 * @param classCd 分類コード
	 * @param rankName ランク名
	 * @return ランクコード
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public String findRankCdByRankName(String classCd, String rankName) throws AbsentMstException {
		// The search covers date ranks and then fixed ranks, comparing names exactly. It returns
		// the code of the first row whose name matches.
		List<RankMst> list = new ArrayList<RankMst>();
		if(rankMstMap.containsKey(classCd)) {
			list.addAll(rankMstMap.get(classCd));
		}
		if(rankMstMapFixed.containsKey(classCd)) {
			list.addAll(rankMstMapFixed.get(classCd));
		}
		if((list == null) || (list.size() == 0)) {
			throw new AbsentMstException(String.format("ランクマスタを取得できません．[classCd:%s,rankName:%s]", classCd, rankName));
		}
		RankMst rankMst = null;
		for(int i = 0; i < list.size(); i ++) {
			rankMst = list.get(i);
			if(rankMst.getRankName().equals(rankName)) {
				return rankMst.getComp_id().getRankCd();
			}
		}
		// 該当ランクが無い場合は一番低いランクを返す
		return getLastRank(classCd).getComp_id().getRankCd();
	}
	
	/**
	 * 日付とランクCDより適当なランクを取得する<BR>
	 * 但し、固定ランクは日付を無視してランクCDから取得する
	 * 
	 * @param classCd 分類コード
	 * @param onsaleDate 発売日
	 * @param rankCd ランクコード
	 * @return ランクマスタ
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public RankMst findRank(String classCd, Date onsaleDate, String rankCd) throws AbsentMstException {
		
		// For a fixed code the date is ignored. A code absent from the class's fixed list throws
		// instead of falling back.
		if(fixedRank.contains(rankCd)) {
			List<RankMst> list = rankMstMapFixed.get(classCd);
			if((list == null) || (list.size() == 0)) {
				throw new AbsentMstException(String.format("ランクマスタを取得できません．[classCd:%s,onsaleDate:%tF %tT,rankCd:%s]", classCd, onsaleDate, onsaleDate, rankCd));
			}
			for(int i = 0; i < list.size(); i ++) {
				RankMst rankMst = list.get(i);
				if(rankMst.getComp_id().getRankCd().equals(rankCd)) {
					return BeanUtils.clone(rankMst);
				}
			}
			throw new AbsentMstException(String.format("ランクマスタを取得できません．[classCd:%s,onsaleDate:%tF %tT,rankCd:%s]", classCd, onsaleDate, onsaleDate, rankCd));
		}
		
		// For a non-fixed code, rankCd is not used at all. The rank comes purely from the on-sale
		// date.
		return findRank(classCd, onsaleDate);
	}
	
	/**
	 * 分類コードとランクCDより適当なランクを取得する
	 * 
	 * @param classCd 分類コード
	 * @param rankCd ランクコード
	 * @return ランクマスタ
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public RankMst findRank(String classCd, String rankCd) throws AbsentMstException {
		List<RankMst> list = null;
		// The fixed or date list is chosen by whether rankCd is a fixed code.
		if(fixedRank.contains(rankCd)) {
			list = rankMstMapFixed.get(classCd);
		} else {
			list = rankMstMap.get(classCd);
		}
		if((list == null) || (list.size() == 0)) {
			throw new AbsentMstException(String.format("ランクマスタを取得できません．[classCd:%s,rankCd:%s]", classCd, rankCd));
		}

		for(int i = 0; i < list.size(); i ++) {
			RankMst rankMst = list.get(i);
			if(rankMst.getComp_id().getRankCd().equals(rankCd)) {
				return BeanUtils.clone(rankMst);
			}
		}
		// 該当ランクが無い場合は一番低いランクを返す
		return BeanUtils.clone(getLastRank(classCd));
	}
	
	/**
	 * 分類コードとランクCDより一段階上のランクを取得する
	 * 
	 * @param classCd 分類コード
	 * @param rankCd ランクコード
	 * @return ランクマスタ
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public RankMst upRank(String classCd, String rankCd) throws AbsentMstException {
		// Fixed ranks never move. The same rank is returned through findRank.
		if(fixedRank.contains(rankCd)) {
			return findRank(classCd, rankCd);
		}
		List<RankMst> list = rankMstMap.get(classCd);
		if((list == null) || (list.size() == 0)) {
			throw new AbsentMstException(String.format("ランクマスタを取得できません．[classCd:%s,rankCd:%s]", classCd, rankCd));
		}
		RankMst rankMst = null;
		for(int i = 0; i < list.size(); i ++) {
			rankMst = list.get(i);
			if(rankMst.getComp_id().getRankCd().equals(rankCd)) {
				// The index is clamped at 0, so the top rank stays put. With [A,B,C], B gives A
				// and A gives A.
				return BeanUtils.clone(list.get(Math.max(i - 1, 0)));
			}
		}

		// Reached when rankCd is not among the class's date-driven ranks. Unlike findRank, there
		// is no fallback to the lowest rank.
		throw new AbsentMstException(String.format("ランクマスタを取得できません．[classCd:%s,rankCd:%s]", classCd, rankCd));
	}
	
	/**
	 * 分類コードとランクCDより一段階下のランクを取得する
	 * 
	 * @param classCd 分類コード
	 * @param rankCd ランクコード
	 * @return ランクマスタ
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public RankMst downRank(String classCd, String rankCd) throws AbsentMstException {
		// As in upRank, a fixed rank code is returned unchanged instead of moving.
		if(fixedRank.contains(rankCd)) {
			return findRank(classCd, rankCd);
		}
		List<RankMst> list = rankMstMap.get(classCd);
		if((list == null) || (list.size() == 0)) {
			throw new AbsentMstException(String.format("ランクマスタを取得できません．[classCd:%s,rankCd:%s]", classCd, rankCd));
		}
		RankMst rankMst = null;
		for(int i = 0; i < list.size(); i ++) {
			rankMst = list.get(i);
			if(rankMst.getComp_id().getRankCd().equals(rankCd)) {
				// The index is clamped at the last position, so the lowest rank stays put. With
				// [A,B,C], B gives C and C gives C.
				return BeanUtils.clone(list.get(Math.min(i + 1, list.size() - 1)));
			}
		}

		// Reached when rankCd is not among the class's date-driven ranks, as in upRank.
		throw new AbsentMstException(String.format("ランクマスタを取得できません．[classCd:%s,rankCd:%s]", classCd, rankCd));
	}
	
	/**
	 * 一番低いランクを取得する<BR>
	 * 
	 * @param classCd 分類コード
	 * @return ランクマスタ
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	private RankMst getLastRank(String classCd) throws AbsentMstException {
		List<RankMst> list = rankMstMap.get(classCd);
		if((list == null) || (list.size() == 0)) {
			throw new AbsentMstException(String.format("ランクマスタを取得できません．[classCd:%s]", classCd));
		}
		// The size check above makes size-1 at least 0, so this returns the final element. The
		// object is not cloned here, and the callers clone it.
		return list.get(Math.max(0, list.size() - 1));
	}

	/**
	 * 税区分からそのコード名を取得する<BR>
	 * 
	 * @param taxKind 税区分
	 * @return 税区分名称
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public String findTaxKindNameByCD(String taxKind) throws AbsentMstException {
		// toInt gives -1 for null or non-numeric input, which leads to AbsentMstException.
		// Accepted codes are 0 up to TAX_KIND_NAMES length minus one.
		int flag = NumberUtils.toInt(taxKind, -1);
		if(flag >= 0) {
			return PosConstants.TAX_KIND_NAMES[flag];
		} else {
			throw new AbsentMstException(String.format("税区分名称を取得できません．[%s]", taxKind));
		}
	}

	/**
	 * ポイント価格換算を取得する<BR>
	 * 
	 * @param suppCd 仕入先コード(null可)
	 * @param classCd 分類コード(null可)
	 * @param genreCd ジャンルコード(null可)
	 * @return 1ポイントあたりの価格
	 */
	public long findPricePerPoint(String suppCd, String classCd, String genreCd) {
		PointConversion pointConversion = null;
		// Join Key: SUPP_CD/CLASS_CD/GENRE_CD
		// 若い順にチェックし、該当が無い場合は最後の値を取得する
		for(int i = 0; i < pointConversionList.size(); i ++) {
			pointConversion = pointConversionList.get(i);
			// A null column in a row matches any argument. A null argument matches only rows where
			// that column is null. For example, a row (null, "01", null) matches class "01" with
			// any supplier and genre.
			if((StringUtils.equals(suppCd, pointConversion.getSuppCd())|| pointConversion.getSuppCd() == null)
					&&(StringUtils.equals(classCd, pointConversion.getClassCd())|| pointConversion.getClassCd() == null)
					&&(StringUtils.equals(genreCd, pointConversion.getGenreCd())|| pointConversion.getGenreCd() == null)) {
				return pointConversion.getPricePerPoint().longValue();
			}
		}
		// No match falls back to the last row's price. This needs at least one conversion row
		// loaded.
		return pointConversionList.get(pointConversionList.size() - 1).getPricePerPoint().longValue();
	}

	/**
	 * ポイント価格換算を取得する<BR>
	 * 
	 * @return 1ポイントあたりの価格
	 */
	public long findPricePerPoint() {
		// With all nulls, only rows whose three key columns are all null can match. Otherwise the
		// last row's price is returned.
		return findPricePerPoint(null, null, null);
	}
	
	/**
	 * 動的変更を取得する<BR>
	 * 
	 * @param suppCd 仕入先コード(null可)
	 * @param classCd 分類コード(null可)
	 * @param genreCd ジャンルコード(null可)
	 * @return 動的変更（該当が無い場合はnull）
	 */
	public DynamicChange findDynamicChange(String suppCd, String classCd, String genreCd) {
		DynamicChange dynamicChange = null;
		// Join Key: SUPP_CD/CLASS_CD/GENRE_CD
		// 若い順にチェックし、最初に一致した値を取得する
		for(int i = 0; i < dynamicChangeList.size(); i ++) {
			dynamicChange = dynamicChangeList.get(i);
			// Keys match as in findPricePerPoint. Rows missing either the recycle-sale or
			// recycle-buy value are skipped even when their keys match.
			if((StringUtils.equals(suppCd, dynamicChange.getSuppCd()) || dynamicChange.getSuppCd() == null)
					&& (StringUtils.equals(classCd, dynamicChange.getClassCd()) || dynamicChange.getClassCd() == null)
					&& (StringUtils.equals(genreCd, dynamicChange.getGenreCd()) || dynamicChange.getGenreCd() == null)
					&& dynamicChange.getRecycleSale() != null
					&& dynamicChange.getRecycleBuy() != null) {
				return BeanUtils.clone(dynamicChange);
			}
		}
		// Unlike the master lookups, no match gives null rather than an exception.
		return null;
	}

	/**
	 * 社員コードから社員マスタを取得する<BR>
	 * 
	 * @param cd 社員コード
	 * @return 社員マスタ
	 * @throws AbsentMstException マスタ検索に失敗した場合
	 */
	public EmpMst findEmpMstByCD(String cd) throws AbsentMstException {
		// Same scan, trim and clone pattern as the store lookup, applied to employee codes.
		Iterator<EmpMst> iter = empMstList.iterator();
		while(iter.hasNext()) {
			EmpMst empMst = iter.next();
			if(cd.equals(empMst.getEmpCd().trim())) {
				return BeanUtils.clone(empMst);
			}
		}
		throw new AbsentMstException(String.format("社員マスタを取得できません．[%s]", cd));
	}

	/**
	 * バーコード制限マスタを取得する
	 * @return バーコード制限マスタ
	 */
	public DbmBarcode getDbmBarcode() {
		// Returns the shared instance itself, not a clone.
		return dbmBarcode;
	}

	/**
	 * 買取 UP を取得する
	 * @param classCd 分類コード
	 * @return 買取UP率（未登録の場合は0）
	 */
	public int getUpRateByClassCd(String classCd) {
		int result = 0;
		// A class with no up-rate row for the business date gives 0.
		if (recycleBuyUpMap.containsKey(classCd)) {
			result = recycleBuyUpMap.get(classCd).intValue();
		}
		return result;
	}
}
