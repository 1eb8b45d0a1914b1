-- テスト用データベースを作る (tests/pom.xml が統合テストの前に ij で流す)
connect 'jdbc:derby:target/testdb;create=true;user=pos;password=pos';
run '../003_kpos/sql/kpos.sql';
run 'testdata.sql';
